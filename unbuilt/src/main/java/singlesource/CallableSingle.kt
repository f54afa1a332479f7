/*
 * Runs the wrapped CallQueryCallable in b and passes its result to the observer, checking
 * disposable.a() before the call and before each report.
 */
package singlesource

import calls.CallQueryCallable
import java.util.concurrent.Callable
import kotlin.jvm.internal.k_2
import mk.c_2
import nk.e_2
import nk.f_2

class CallableSingle<T: Any>(callable: CallQueryCallable) : c_2<T>() {
    @Suppress("UNCHECKED_CAST")
    val callable: Callable<out T> = callable as Callable<out T>

    override fun b(observer: vk.d_2.a_2.a_3) {
        val disposable: e_2<Runnable> = f_2(rk.a_2.a)
        qk.a_2.h(observer, disposable)
        if (!disposable.a()) {
            // On a throw, k_2.u0 gets the error first; observer.b gets it only while
            // disposable.a() is false, otherwise it goes to al.a_2.a.
            val result:T?  = try{callable.call()} catch (e: Throwable) {
                k_2.u0(e)
                if(!disposable.a()) observer.b(e)
                else al.a_2.a(e)
                return
            }

            if(!disposable.a())
                if(result == null) observer.a()
                else observer.c(result)
        }
    }
}
