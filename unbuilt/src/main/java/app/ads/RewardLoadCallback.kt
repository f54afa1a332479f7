/*
 * Runs onDone once a rewarded ad load finishes, whether it loaded or failed, and then logs the
 * outcome.
 */
package app.ads

import android.util.Log
import app.ads.admob.AdmobRewardedAd
import app.ads.callback.AdLoadCallback

class RewardLoadCallback(private val onDone: Runnable?) :
    AdLoadCallback {
    override fun onLoaded(ad: AdmobRewardedAd?) {
        onDone?.run()
        Log.d("TAG::", "reward ads onAdLoaded: ")
    }

    override fun onFailure(error: String) {
        onDone?.run()
        Log.d("TAG::", "reward ads onAdFailedToLoad : $error")
    }
}
