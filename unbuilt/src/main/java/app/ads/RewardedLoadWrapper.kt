/*
 * Records a rewarded ad load on AdmobRewardLoader. Success stores the ad under the key, both
 * outcomes clear the loading key, and the optional callback is notified.
 */
package app.ads

import app.ads.admob.AdmobRewardedAd
import app.ads.callback.AdLoadCallback

class RewardedLoadWrapper(
    private val owner: AdmobRewardLoader,
    private val key: String,
    private val callback: RewardLoadCallback?
) : AdLoadCallback {
    override fun onFailure(error: String) {
        callback?.onFailure(error)
        (owner.loadingKeys).remove(key)
    }

    override fun onLoaded(ad: AdmobRewardedAd?) {
        (owner.loadedAds)[key] = ad
        (owner.loadingKeys).remove(key)
        callback?.onLoaded(ad)
    }
}
