/*
 * Loads a rewarded interstitial for a key by walking a list of ad units. loadRewardedInterstitial
 * takes the first enabled AdMob unit, marks the key as loading and requests the ad. When the
 * request fails or the registry blocks the unit, it removes that unit and calls itself again. The
 * chain therefore ends on a load or when no enabled unit is left. loadedAds and loadingKeys are
 * public state that callbacks such as InterstitialLoadCallback update.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.admob.InterstitialAd
import app.ads.admob.RewardedInterstitialListener
import app.ads.callback.InterstitialCallback
import app.ads.config.AdConfigManager
import app.ads.config.AdDebugHolder
import app.ads.config.AdUnitItem
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class RewardedInterstitialLoader(context: Context) {

    /**
     * Shared AdConfigManager singleton, created and registered on first use.
     */
    private val adManager =
        AdConfigManager.instance ?: AdConfigManager(context).also { AdConfigManager.instance = it }

    val loadedAds = HashMap<String, InterstitialAd?>()
    val loadingKeys = LinkedHashSet<String>()

    // -----------------------------
    // Load by key
    // -----------------------------
    fun loadRewardedInterstitial(
        activity: Activity,
        key: String,
        list: MutableList<AdUnitItem>,
        callback: InterstitialCallback?
    ) {
        val item = list.firstOrNull { it.enable }
        if (item == null) {
            // The chain ends here when no enabled unit is left; the key is not removed from
            // loadingKeys on this path.
            callback?.onFailure("Ad was not configured")
        } else {
            var ad: InterstitialAd? = null
            // Only AdMob units build an ad, and other networks report failure without trying the
            // next unit.
            if (AdNetwork.fromValue(item.adNetwork) == AdNetwork.ADMOB) {
                val adUnit = item.adUnit
                val testMode = AdDebugHolder.config!!.testMode
                // Test mode swaps in a fixed test unit id in place of the configured one.
                ad = if (testMode) {
                    InterstitialAd("ca-app-pub-3940256099942544/5354046379")
                } else {
                    InterstitialAd(adUnit)
                }
            }
            if (ad == null) {
                callback?.onFailure("Ad was not configured")
            } else {
                // Retries re-enter with the key already present, so it is added only on the first
                // attempt.
                if (!loadingKeys.contains(key)) {
                    loadingKeys.add(key)
                    Log.d("TAG::", "loadAdsByUnitKey: add $key to loading queue")
                }

                // On failure, drop this unit and retry with the next enabled one
                val nextCallback = object : InterstitialCallback {
                    override fun onFailure(error: String) {
                        list.remove(item)
                        loadRewardedInterstitial(activity, key, list, callback)
                    }

                    // Success goes straight to the caller; this method neither stores the ad nor
                    // clears the loading key itself.
                    override fun onLoaded(ad: InterstitialAd?) {
                        if (callback != null) {
                            callback.onLoaded(ad)
                        }
                    }
                }

                val adUnitId = ad.adUnitId
                // A missing registry counts as not blocked. A blocked unit is treated as a failure
                // and skipped with no request.
                val blocked = AdLoaderRegistry.instance?.isBlocked(adUnitId) == true

                if (blocked) {
                    Log.d("TAG::", "AdmobRewardInterstitialAds ad blocked: $adUnitId")
                    nextCallback.onFailure("Unit $adUnitId has blocked")
                } else {
                    Log.d("TAG::", "AdmobRewardInterstitialAds load: $adUnitId")
                    // The listener gets both the wrapper ad and nextCallback, so its results feed
                    // the retry chain.
                    RewardedInterstitialAd.load(
                        activity,
                        adUnitId,
                        AdRequest.Builder().build(),
                        RewardedInterstitialListener(ad, nextCallback, activity)
                    )
                }
            }
        }
    }
}
