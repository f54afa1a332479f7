/*
 * Uses the same guard as ConsentSuccessInvoker: handleConsentStatus runs only while flag is still
 * true, and getAndSet(false) makes every later call with that AtomicBoolean skip.
 */
package app.ads

import android.app.Activity
import app.ads.callback.ConsentCallback
import java.util.concurrent.atomic.AtomicBoolean

class ConsentSuccessInvokerAlt(
        val flag: AtomicBoolean,
        val owner: ConsentUtils,
        val activity: Activity,
        val resultForm: ConsentCallback,
        val reloadAfterSuccess: Boolean,
) : () -> Unit {
        override fun invoke() {
                if (flag.getAndSet(false)) {
                        ConsentUtils.handleConsentStatus(activity, resultForm, reloadAfterSuccess)
                }
        }
}
