package valderia

import android.util.Log

class FacebookAdTracker {

    data class FacebookAdData(
        var adImpressions: Int = 0,
        var adClicks: Int = 0,
        var hasBeenShown: Boolean = false,
        var clickOnUnit: Boolean = false,
        var pendingClick: Boolean = false,
        var lastPoint: Int = 0
    )

    /**
     * Keyed by unit name alone. Unlike ValdeRiaTracker, these methods take no lock.
     */
    @JvmField
    val adDataByUnit = mutableMapOf<String, FacebookAdData>()

    companion object {
        @Volatile
        @JvmField
        var instance: FacebookAdTracker? = null

        // Lazily created singleton with double-checked locking
        fun getInstance(): FacebookAdTracker =
            instance ?: synchronized(this) {
                instance ?: FacebookAdTracker().also { instance = it }
            }
    }

    // Get current CTR
    fun getCtr(unitName: String): Double {
        val data = adDataByUnit[unitName]
        if (data == null || data.adImpressions <= 0) {
            Log.d("TAG::", "Cannot calculate CTR for unit $unitName: No impressions recorded.")
            return 0.0
        }
        // Percentage: 3 clicks over 200 impressions gives 1.5.
        val ctr = data.adClicks.toDouble() / data.adImpressions * 100
        return ctr
    }

    // Returns the previous click flag and moves the pending click into it
    fun consumePendingClick(unitName: String, clickDetected: Boolean?): Boolean {
        val data = adDataByUnit.getOrPut(unitName) { FacebookAdData() }
        // Same one-call delay as ValdeRiaTracker: with true then null, calls return false, then
        // true.
        if (clickDetected == true) data.pendingClick = true
        val result = data.clickOnUnit
        data.clickOnUnit = data.pendingClick
        data.pendingClick = false // reset after updating
        return result
    }

    // Returns true on the first show of the unit
    fun markFirstShow(unitName: String): Boolean {
        // Creates an entry when absent, so even this check adds the unit.
        val data = adDataByUnit.getOrPut(unitName) { FacebookAdData() }
        val isFirstShow = !data.hasBeenShown
        if (isFirstShow) {
            data.hasBeenShown = true
            Log.d("TAG::", "First time show for unit: $unitName")
        }
        return isFirstShow
    }

    /**
     * Argument order is lastPoint first, the reverse of ValdeRiaTracker.setLastPoint.
     */
    fun setLastPoint(lastPoint: Int, unitName: String) {
        val data = adDataByUnit.getOrPut(unitName) { FacebookAdData() }
        data.lastPoint = lastPoint
    }
}
