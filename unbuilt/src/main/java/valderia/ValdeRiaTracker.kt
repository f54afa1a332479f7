/*
 * Tracks ad state per unit name and ad source in one shared instance, keying each AdData by an
 * AdKey built from both. Every method is synchronized on that instance, so updates to one entry
 * don't interleave. Writers create an entry on first use, while getters only read and return 0 or
 * false for unknown keys. A detected click is reported one consumePendingClick call later.
 */
package valderia

import android.util.Log

import dl.AdKey

import j7.AdSource

class ValdeRiaTracker {

    data class AdData(
        var adImpressions: Int = 0,
        var adClicks: Int = 0,
        var clickOnUnit: Boolean = false,
        var pendingClick: Boolean = false,
        var lastPoint: Int = 0,
        var hasShown: Boolean = false // whether the ad was shown at least once
    )

    @JvmField
    val adDataByUnit = mutableMapOf<AdKey, AdData>()

    companion object {
        /**
         * Volatile lets the unlocked first read in getInstance see a fully published instance.
         */
        @Volatile
        @JvmField
        var instance: ValdeRiaTracker? = null

        // Lazily created singleton with double-checked locking
        fun getInstance(): ValdeRiaTracker =
            instance ?: synchronized(this) {
                instance ?: ValdeRiaTracker().also { instance = it }
            }
    }

    // ---------------- CTR SYSTEM ----------------
    @Synchronized
    fun getCtr(unitName: String, adSource: AdSource): Double {
        val key = AdKey(unitName, adSource)
        val data = adDataByUnit[key]
        // An unknown key or zero impressions returns 0.0 instead of dividing by zero.
        if (data == null || data.adImpressions <= 0) {
            Log.d("TAG::", "Cannot calculate CTR [$adSource] for unit $unitName: No impressions.")
            return 0.0
        }

        // Percentage: 3 clicks over 200 impressions gives 1.5.
        val ctr = data.adClicks.toDouble() / data.adImpressions * 100
        Log.d("TAG::", "CTR [$adSource] for $unitName: $ctr")
        return ctr
    }

    @Synchronized
    fun consumePendingClick(unitName: String, adSource: AdSource, clickDetected: Boolean?): Boolean {
        val key = AdKey(unitName, adSource)
        val data = adDataByUnit.getOrPut(key) { AdData() }

        if (clickDetected == true) data.pendingClick = true
        // Returns the flag stored by the last call, then stores this call's click; true then null
        // yields false, then true.
        val result = data.clickOnUnit
        data.clickOnUnit = data.pendingClick
        data.pendingClick = false

        return result
    }

    @Synchronized
    fun getImpressions(unitName: String, adSource: AdSource): Int {
        val key = AdKey(unitName, adSource)
        return adDataByUnit[key]?.adImpressions ?: 0
    }

    @Synchronized
    fun getLastPoint(unitName: String, adSource: AdSource): Int {
        val key = AdKey(unitName, adSource)
        return adDataByUnit[key]?.lastPoint ?: 0
    }

    @Synchronized
    fun markFirstShow(unitName: String, adSource: AdSource): Boolean {
        val key = AdKey(unitName, adSource)
        val data = adDataByUnit.getOrPut(key) { AdData() }

        // True only for the first call per key; later calls return false.
        val isFirst = !data.hasShown
        if (isFirst) {
            data.hasShown = true
        }
        return isFirst
    }

    @Synchronized
    fun hasShown(unitName: String, adSource: AdSource): Boolean {
        val key = AdKey(unitName, adSource)
        return adDataByUnit[key]?.hasShown == true
    }

    // ---------------- MISC ----------------
    @Synchronized
    fun setLastPoint(unitName: String, adSource: AdSource, lastPoint: Int) {
        val key = AdKey(unitName, adSource)
        val data = adDataByUnit.getOrPut(key) { AdData() }
        data.lastPoint = lastPoint
    }
}
