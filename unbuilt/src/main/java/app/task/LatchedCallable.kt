/*
 * Picks a job by kind: 0 loads a stream through ContextHolder2, while any other kind runs a
 * Callable, stores its result in a ResultHolder and releases the holder's latch.
 */
package app.task

import app.tasks.HazardLoader
import sync.ResultHolder
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class LatchedCallable(val kind: Int, val first: Any?, loader: HazardLoader?) : Callable<Any?> {
    val second: Any? = loader

    override fun call(): Any? {
        return when (kind) {
            0 -> {
                ContextHolder2.loadStream(first as InputStream, second as String)
            }
            else -> {
                val holder = first as ResultHolder
                val task = second as Callable<*>
                val latch = holder.latch as CountDownLatch?
                try {
                    holder.result = task.call()
                } finally {
                    latch?.countDown()
                }
                null
            }
        }
    }
}
