/*
 * Decides from the IAB TCF strings in the default SharedPreferences whether ads may be served, and
 * reports the outcome to a ConsentCallback. handleConsentStatus runs hasFullConsent first; only
 * when that fails does it count the non-'0' characters in the purpose and vendor strings to choose
 * between failure and partial consent. Every call reads the stored strings again, so results
 * follow whatever was last written to those keys.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import app.ads.callback.ConsentCallback

object ConsentUtils {

    // Reads the IAB TCF strings and checks the purpose and vendor bits needed to serve ads
    @JvmStatic
    fun hasFullConsent(activity: Activity): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // A missing key becomes an empty string, so every bit check on it is false and
        // hasFullConsent returns false.
        val purposes = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendors = preferences.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorsLi = preferences.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposesLi = preferences.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val isVendorConsentGiven = isConsentBitSet(755, vendors)
        val isVendorLiConsentGiven = isConsentBitSet(755, vendorsLi)

        // Purposes 1, 3 and 4 count only through consent; legitimate interest cannot stand in for
        // them.
        val requiredPurposeConsent = listOf(1, 3, 4).all { isConsentBitSet(it, purposes) }

        // Each of these purposes is covered either by legitimate interest or by consent, with the matching vendor bit
        val requiredPurposeLiConsent = listOf(2, 7, 9, 10).all { purposeId ->
            (isConsentBitSet(purposeId, purposesLi) && isVendorLiConsentGiven) ||
            (isConsentBitSet(purposeId, purposes) && isVendorConsentGiven)
        }

        // The vendor consent bit is required even when every purpose in the second list passes by
        // legitimate interest, so vendorsLi with bit 755 set and vendors without it still gives
        // false.
        return requiredPurposeConsent && isVendorConsentGiven && requiredPurposeLiConsent
    }

    @JvmStatic
    fun handleConsentStatus(
        activity: Activity,
        callback: ConsentCallback,
        needEnableCustomAd: Boolean,
    ) {
        if (hasFullConsent(activity)) {
            callback.onConsentSuccess(needEnableCustomAd)
            return
        }

        val purposes = getPurposeConsentCount(activity)
        val vendors = getVendorConsentCount(activity)

        // Both counts are zero when the keys are missing or hold only '0' characters.
        if (purposes == 0 && vendors == 0) {
            callback.onConsentFailed()
        } else {
            callback.onConsentPartial(purposes, vendors)
        }
    }

    @JvmStatic
    fun getPurposeConsentCount(context: Context): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Counts every character that is not '0', so "1011" gives 3; a missing key falls back to
        // "0" and gives 0.
        return preferences.getString("IABTCF_PurposeConsents", "0")?.replace("0", "")?.length ?: 0
    }

    @JvmStatic
    fun getVendorConsentCount(context: Context): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString("IABTCF_VendorConsents", "0")?.replace("0", "")?.length ?: 0
    }

    @JvmStatic
    fun isConsentBitSet(bit: Int, consentString: String): Boolean {
        // Bits are 1-based, so bit 3 in "101" reads index 2 and gives true, while bit 4 gives
        // false because the string is shorter than 4.
        return consentString.length >= bit && consentString[bit - 1] == '1'
    }

    @JvmStatic
    fun markConsentMessageShown(activity: Activity) {
        // apply() writes asynchronously; nothing in this object reads the flag back.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_show_consent_msg_before", true).apply()
    }
}
