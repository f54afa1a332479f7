package app.ads.callback

import com.google.android.ump.FormError

/** Outcomes of the consent check (splash) and of the privacy options form (settings). */
interface ConsentCallback {
    /** Full consent for the purposes and vendor ads need. */
    fun onConsentSuccess(canRequestAds: Boolean)

    /** Some purposes or vendors consented, not all. */
    fun onConsentPartial(purposesAllowedSize: Int, vendorConsentsSize: Int)

    /** No purpose and no vendor consented. */
    fun onConsentFailed()

    /** No form was needed (not required or unknown). */
    fun onConsentDismissed()

    /** The consent form failed to load or show, or the info update failed. */
    fun onConsentFormError(error: FormError)

    /** A consent or privacy form is about to be shown. */
    fun onCmpSettingClicked() {}
}
