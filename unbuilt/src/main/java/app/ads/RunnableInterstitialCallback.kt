/*
 * Runs onDone, if given, when an interstitial load succeeds or fails, and ignores the result.
 */
package app.ads

import app.ads.admob.InterstitialAd
import app.ads.callback.InterstitialCallback

class RunnableInterstitialCallback(private val onDone: Runnable?) :
    InterstitialCallback {
    override fun onFailure(error: String) {
        onDone?.run()
    }

    override fun onLoaded(ad: InterstitialAd?) {
        onDone?.run()
    }
}
