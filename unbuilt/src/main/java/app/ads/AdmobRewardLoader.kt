/*
 * Loads a rewarded ad by walking a waterfall of units. loadAd takes the first enabled unit and
 * builds an ADMOB rewarded ad for it. On any failure it removes that unit from the caller's list
 * and calls itself again. The list shrinks until a load starts, or until no enabled unit is left
 * and the listener gets an error.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.callback.AdLoadCallback
import app.ads.config.AdConfigManager
import app.ads.config.AdUnitItem
import app.ads.debug.AdDebugHolder
import app.ads.provider.AdmobRewardedAd
import app.ads.provider.AdRequestBuilder
import app.ads.provider.RewardedLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.HashMap
import java.util.LinkedHashSet

class AdmobRewardLoader(context: Context) {

    private val adManager: AdConfigManager

    /**
     * The config manager is a shared singleton, created here if no other caller has made it.
     */
    init{
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        adManager = AdConfigManager.instance!!
    }

    private val loadedAds = HashMap<String, Any>()
    private val loadingKeys = LinkedHashSet<String>()

    fun loadAd(
        activity: Activity,
        unitKey: String,
        units: MutableList<AdUnitItem>,
        listener: AdLoadCallback?,
    ) {
        var adUnit: AdmobRewardedAd? = null
        val availableUnit = units.find { it.enable }
        if (availableUnit == null) {
            listener?.onError("Ad was not configured")
            return
        }
        when (AdNetwork.fromValue(availableUnit.adNetwork)) {
            AdNetwork.ADMOB -> {
                // In debug mode a fixed unit id replaces the configured one; outside debug mode
                // the unit's adUnit must be non-null.
                adUnit = AdmobRewardedAd(if(AdDebugHolder.config!!.debugEnabled) "ca-app-pub-3940256099942544/5224354917" else availableUnit.adUnit!!)
            }
            else -> {}
        }
        if (adUnit == null) {
            // A unit of another network is skipped like a failed one.
            units.remove(availableUnit)
            loadAd(activity, unitKey, units, listener)
            return
        } else {
            // The unit key is added once, and the log line runs only when it is newly added.
            if (!loadingKeys.contains(unitKey)) loadingKeys.add(unitKey)
                .also { Log.d("TAG::", "loadAdsByUnitKey: add $unitKey to loading queue") }

            // The listener must be set before the block check, because a blocked unit reports
            // through getAdListener and then falls into the same remove-and-retry path.
            adUnit.setAdListener(object : AdLoadCallback {
                override fun onSuccess(ad: AdmobRewardedAd) {
                    listener?.onSuccess(ad)
                }

                override fun onError(message: String?) {
                    units.remove(availableUnit)
                    loadAd(activity, unitKey, units, listener)
                }
            })
            val adUnitId = adUnit.getUnitId()
            if(BlockedUnits.instance?.isBlocked(adUnitId ?: "") == true){
                Log.d("TAG::", "AdmobRewardAdvertisement ad blocked: $adUnitId")
                adUnit.getAdListener()?.onError("Unit $adUnitId has blocked")
            }
            else{
                Log.d("TAG::", "AdmobRewardAdvertisement load: $adUnitId")
                adUnitId?.let {
                    RewardedAd.load(activity,it, AdRequestBuilder().build(),
                        RewardedLoadCallback(adUnit, activity))
                }
            }
        }


    }
}
