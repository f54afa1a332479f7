package app.ads

import app.ads.callback.ConsentCallback
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind selects the types: 0 means AtomicBoolean, ConsentCallback and FormError. A mismatched type
 * throws on cast; other kinds do nothing here (the background item click is the adapter's own).
 */
class ConsentErrorOrItemHandler(
        val kind: Int,
        val owner: Any?,
        val argument: Any?,
) : (Any?) -> Unit {
        override fun invoke(input: Any?) {
                when (kind) {
                        0 -> {
                                val consentErrorCalled = owner as AtomicBoolean
                                val consentCallback = argument as ConsentCallback
                                val error = input as FormError
                                // Only the first error across holders of this flag is delivered.
                                if (consentErrorCalled.getAndSet(false)) {
                                        consentCallback.onConsentFormError(error)
                                }
                        }
                        else -> {
                        }
                }
        }
}
