/*
 * Opens the privacy options form once consent info has refreshed, but only when showPrivacyOptions
 * is set; otherwise the update is ignored. Before the form appears, the message is marked shown
 * and onCmpSettingClicked fires. The shared flags and reloadOnFail go to PrivacyOptionsCallback,
 * which receives the form's outcome.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.ads.callback.ConsentCallback
import java.util.concurrent.atomic.AtomicBoolean

class PrivacyOptionsListener(private val showPrivacyOptions: Boolean, private val consentHelper: ConsentUtils, private val activity: FragmentActivity, private val consentForm: ConsentCallback, private val consentErrorCalled: AtomicBoolean, private val consentSuccessCalled: AtomicBoolean, private val reloadOnFail: Boolean) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        if (showPrivacyOptions) {
            ConsentUtils.markConsentMessageShown(
                activity
            )
            consentForm.onCmpSettingClicked()
            UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                PrivacyOptionsCallback(
                    consentErrorCalled,
                    consentForm,
                    consentSuccessCalled,
                    consentHelper,
                    activity,
                    reloadOnFail
                )
            )
        }
    }
}
