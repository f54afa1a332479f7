/*
 * Stateless Rx error handler with one shared instance; it only prints the stack trace.
 */
package app.viewmodel

import io.reactivex.rxjava3.functions.Consumer

class SimpleErrorLogger : Consumer<Throwable> {
    companion object {
        val instance = SimpleErrorLogger()
    }

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
