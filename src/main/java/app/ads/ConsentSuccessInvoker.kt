/*
 * Calls ConsentUtils.handleConsentStatus with the held values only while the shared flag is true.
 * getAndSet(false) clears the flag atomically, so the first call wins and later calls do nothing.
 */
package app.ads

import android.app.Activity
import app.ads.callback.ConsentCallback
import java.util.concurrent.atomic.AtomicBoolean

class ConsentSuccessInvoker(
        val consentSuccessFlag: AtomicBoolean,
        val owner: ConsentUtils,
        val activity: Activity,
        val resultForm: ConsentCallback,
        val reloadAfterSuccess: Boolean,
) : () -> Unit {
        override fun invoke() {
                if (consentSuccessFlag.getAndSet(false)) {
                        ConsentUtils.handleConsentStatus(activity, resultForm, reloadAfterSuccess)
                }
        }
}
