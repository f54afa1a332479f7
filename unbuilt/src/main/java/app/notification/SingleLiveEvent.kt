package app.notification

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.e0_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.g_2

/**
 * LiveData that hands each value set through j to a single observer, and only once. Later
 * observers, and observers resubscribing after a lifecycle restart, get no replay.
 */
class SingleLiveEvent<T> : e0_2<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // With more than one observer, the first to claim pending gets the value and the others
        // get nothing.
        if (c > 0) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Passes a value on only once per set
        val listen: (T) -> Unit = {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }

        super.observe(owner, ObserverWrapper(listen))
    }

    /**
     * pending must be set before dispatch, or the wrapper would drop the value.
     */
    override fun j(value: T?) {
        pending.set(true)
        super.j(value)
    }

    class ObserverWrapper<T>(val block: (T) -> Unit) : Observer<T>, g_2 {

        override fun onChanged(value: T) {
            block(value)
        }

        override fun a(): (T) -> Unit = block

        /**
         * Equality and hash follow the wrapped block, so two wrappers around the same block count
         * as one observer.
         */
        override fun hashCode(): Int {
            return block.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is g_2) {
                a() == (other as g_2).a()
            } else false
        }
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
        const val DEFAULT_VALUE = 0
    }
}
