package app.ads

import android.view.View
import app.adapters.BackgroundAdapter
import callbacks.ConsentCallback
import com.google.android.ump.FormError
import com.valdetra.broken.screen.diamond.bg.data.model.Background
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind selects the types: 0 means AtomicBoolean, ConsentCallback and FormError. Any other value
 * means view holder, Background and the clicked View. A mismatched type throws on cast.
 */
class ConsentErrorOrItemHandler(
        val kind: Int,
        val owner: Any?,
        val argument: Any?,
) : (Any?) -> Unit {
        override fun invoke(input: Any?) {
                when (kind) {
                        0 -> {
                                val ab = owner as AtomicBoolean
                                val consentCallback = argument as ConsentCallback
                                val error = input as FormError
                                // Only the first error across holders of this flag is delivered.
                                if (ab.getAndSet(false)) {
                                        consentCallback.onError(error)
                                }
                        }
                        else -> {
                                val holder = owner as BackgroundAdapter.BackgroundViewHolder
                                val background = argument as Background
                                val view = input as View
                                holder.onItemClick?.invoke(background)
                        }
                }
        }
}
