/*
 * Handles a successful consent info update by branching on the consent status. Obtained consent
 * with full consent reports success. Without full consent, the form is loaded when forceForm is
 * set; otherwise partial purpose or vendor counts are reported. Required status always loads the
 * consent form, and not-required or unknown status reports a dismissal. The two AtomicBoolean
 * flags are passed on to the form listeners and not read here.
 */
package app.ads

import android.app.Activity
import app.ads.callback.ConsentCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

class ConsentSuccessListener(
    private val consentInfo: ConsentInformation,
    private val consentForm: ConsentCallback,
    private val consentHelper: ConsentUtils,
    private val activity: Activity,
    private val allowSkip: Boolean,
    private val forceForm: Boolean,
    private val consentSuccessCalled: AtomicBoolean,
    private val consentErrorCalled: AtomicBoolean
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    
    override fun onConsentInfoUpdateSuccess() {
        when (consentInfo.consentStatus) {
            ConsentInformation.ConsentStatus.OBTAINED -> {
                if (ConsentUtils.hasFullConsent(activity)) {
                    consentForm.onConsentSuccess(allowSkip)
                } else {
                    // forceForm reopens the form even though consent is already obtained. The
                    // message is marked shown and onCmpSettingClicked fires before loading, and
                    // return skips the count check.
                    if (forceForm) {
                        ConsentUtils.markConsentMessageShown(activity)
                        consentForm.onCmpSettingClicked()
                        val consentSuccessListener = ConsentSuccessInvokerAlt(consentSuccessCalled, consentHelper, activity, consentForm, allowSkip)
                        val consentErrorListener = ConsentErrorOrItemHandler(0, consentErrorCalled, consentForm)
                        UserMessagingPlatform.loadConsentForm(activity,
                            ConsentFormLoadSuccessListener(
                                activity, consentErrorListener, consentSuccessListener), ConsentFormLoadFailureListener(consentErrorListener))
                        return
                    }
                    val purposeConsents = ConsentUtils.getPurposeConsentCount(activity)
                    val vendorConsents = ConsentUtils.getVendorConsentCount(activity)
                    // Any nonzero count means partial consent: 0 purposes and 3 vendors gives
                    // onConsentPartial(0, 3), while both at 0 gives onConsentFailed.
                    if (purposeConsents > 0 || vendorConsents > 0) {
                        consentForm.onConsentPartial(purposeConsents, vendorConsents)
                    } else {
                        consentForm.onConsentFailed()
                    }
                }
            }
            ConsentInformation.ConsentStatus.REQUIRED -> {
                ConsentUtils.markConsentMessageShown(activity)
                consentForm.onCmpSettingClicked()
                // Unlike the obtained path, this path uses ConsentSuccessInvoker rather than the
                // Alt variant.
                val consentSuccessListener = ConsentSuccessInvoker(consentSuccessCalled, consentHelper, activity, consentForm, allowSkip)
                val consentErrorListener = ConsentErrorOrItemHandler(0, consentErrorCalled, consentForm)
                UserMessagingPlatform.loadConsentForm(activity,
                    ConsentFormLoadSuccessListener(
                        activity, consentErrorListener, consentSuccessListener), ConsentFormLoadFailureListener(consentErrorListener))
            }
            ConsentInformation.ConsentStatus.NOT_REQUIRED, ConsentInformation.ConsentStatus.UNKNOWN -> {
                consentForm.onConsentDismissed()
            }
        }
    }
}
