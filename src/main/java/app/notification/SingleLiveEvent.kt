package app.notification

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData that hands each value set through setValue to a single observer, and only once. Later
 * observers, and observers resubscribing after a lifecycle restart, get no replay.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // With more than one observer, the first to claim pending gets the value and the others
        // get nothing.
        if (hasActiveObservers()) {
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
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    class ObserverWrapper<T>(val block: (T) -> Unit) : Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) {
            block(value)
        }

        override fun getFunctionDelegate(): Function<*> = block

        /**
         * Equality and hash follow the wrapped block, so two wrappers around the same block count
         * as one observer.
         */
        override fun hashCode(): Int {
            return block.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == other.getFunctionDelegate()
            } else false
        }
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
        const val DEFAULT_VALUE = 0
    }
}
