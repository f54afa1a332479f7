/*
 * Stateless helper that serves as an Rx error handler, which only prints the stack trace, and as a
 * Gson object constructor. TimerBombViewModel uses it for its errors.
 */
package app.viewmodel

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import io.reactivex.rxjava3.functions.Consumer

class ErrorLoggingFactory : Consumer<Throwable>, ObjectConstructor<Any> {

    companion object {
        val instance = ErrorLoggingFactory()
    }

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Returns a new empty LinkedTreeMap on every call.
     */
    override fun construct(): Any {
        return LinkedTreeMap<Any, Any>()
    }
}
