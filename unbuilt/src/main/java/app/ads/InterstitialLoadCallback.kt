/*
 * Records an interstitial load on the owning RewardedInterstitialLoader. Success stores the ad
 * under the placement key, and both outcomes clear that key from loadingKeys.
 */
package app.ads

import app.ads.admob.InterstitialAd
import app.ads.callback.InterstitialCallback

class InterstitialLoadCallback(
    private val owner: RewardedInterstitialLoader,
    private val placementKey: String,
    private val callback: RunnableInterstitialCallback?
) : InterstitialCallback {
    override fun onFailure(error: String) {
        callback?.onFailure(error)
        owner.loadingKeys.remove(placementKey)
    }

    override fun onLoaded(ad: InterstitialAd?) {
        (owner.loadedAds)[placementKey] = ad
        (owner.loadingKeys).remove(placementKey)
        callback?.onLoaded(ad)
    }
}
