/*
 * Stateless helper that serves as an Rx error handler, which only prints the stack trace, and as a
 * Gson object constructor.
 */
package app.viewmodel

import com.google.gson.internal.ObjectConstructor
import io.reactivex.rxjava3.functions.Consumer
import java.util.TreeMap

class TreeMapFactory : Consumer<Throwable>, ObjectConstructor<Any> {

    companion object {
        val instance = TreeMapFactory()
    }

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Each call returns a new TreeMap with natural ordering, so keys put into it must be mutually
     * Comparable or put throws ClassCastException.
     */
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }
}
