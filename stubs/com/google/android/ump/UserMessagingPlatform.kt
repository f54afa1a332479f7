// Stand-in for Google's User Messaging Platform (UMP): consent is reported obtained, no form is shown.
// It answers as for a user whose consent was obtained where the rules ask for it: privacy options are
// REQUIRED, so settings offers that form; like the other forms, it reports dismissed at once.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private var information: ConsentInformation? = null

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation =
        information ?: ConsentInformation().also { information = it }

    @JvmStatic
    fun loadConsentForm(
        context: Context,
        success: OnConsentFormLoadSuccessListener,
        failure: OnConsentFormLoadFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post { success.onConsentFormLoadSuccess(ConsentForm()) }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}

class ConsentForm internal constructor() {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String)

class ConsentInformation internal constructor() {
    /** Always OBTAINED: the stand-in has consent. */
    val consentStatus: Int get() = ConsentStatus.OBTAINED
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
        get() = PrivacyOptionsRequirementStatus.REQUIRED

    fun canRequestAds() = true

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener,
    ) {
        // Consent is obtained: the TCF strings the SDK keeps in the default preferences say every
        // purpose and every vendor (Google is vendor 755) consented.
        @Suppress("DEPRECATION")
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("IABTCF_PurposeConsents", "1".repeat(11))
            .putString("IABTCF_PurposeLegitimateInterests", "1".repeat(11))
            .putString("IABTCF_VendorConsents", "1".repeat(755))
            .putString("IABTCF_VendorLegitimateInterests", "1".repeat(755))
            .apply()
        Handler(Looper.getMainLooper()).post { success.onConsentInfoUpdateSuccess() }
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

class ConsentDebugSettings private constructor() {
    class Builder(context: Context) {
        fun setDebugGeography(geography: Int) = this
        fun addTestDeviceHashedId(id: String) = this
        fun build() = ConsentDebugSettings()
    }

    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setConsentDebugSettings(settings: ConsentDebugSettings?) = this
        fun setTagForUnderAgeOfConsent(under: Boolean) = this
        fun build() = ConsentRequestParameters()
    }
}
