package app.ads

import android.app.Activity
import app.ads.callback.ConsentCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * After the privacy options form closes: an error goes to onConsentFormError, otherwise the new
 * consent state is reported. Each flag lets its outcome through once.
 */
class PrivacyOptionsCallback(
    private val consentErrorCalled: AtomicBoolean,
    private val consentForm: ConsentCallback,
    private val consentSuccessCalled: AtomicBoolean,
    private val consentHelper: ConsentUtils,
    private val activity: Activity,
    private val reloadOnFail: Boolean,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) {
            if (consentErrorCalled.getAndSet(false)) consentForm.onConsentFormError(error)
        } else if (consentSuccessCalled.getAndSet(false)) {
            ConsentUtils.handleConsentStatus(activity, consentForm, reloadOnFail)
        }
    }
}
