/*
 * Its key makes it the context's only exception handler, and each uncaught coroutine failure in
 * that context is printed rather than rethrown.
 */
package ads.nativeloader

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler that only prints the stack trace.
 */
internal class TracingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The failing coroutine's context is not inspected, and the output goes to standard error.
        exception.printStackTrace()
    }
}
