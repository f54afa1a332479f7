/*
 * Adapts AdMob interstitials to the fullscreen loader contract: load requests one ad for the unit
 * id and hands it back wrapped in AdmobInterstitial, whose show forwards AdMob's full-screen
 * events to the caller tagged as ADMOB.
 */
package admob

import android.app.Activity
import app.ads.AdNetwork
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import fullscreen.FullScreenCallback
import fullscreen.FullScreenLoader
import fullscreen.LoadCallback
import fullscreen.LoadedAd

/** Loads one AdMob interstitial for a unit id. */
class AdmobLoader(private val unitId: String) : FullScreenLoader {

    override fun load(activity: Activity, callback: LoadCallback) {
        // Each call sends a fresh default request and caches nothing, so two calls make two
        // requests.
        InterstitialAd.load(activity, unitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                callback.onAdLoaded(AdmobInterstitial(ad))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // Only the message is passed on; the error code is dropped.
                callback.onAdFailedToLoad(error.message)
            }
        })
    }

    private class AdmobInterstitial(private val ad: InterstitialAd) : LoadedAd {
        override fun show(activity: Activity, callback: FullScreenCallback) {
            // Set before show so the showed, dismissed and failed events reach the caller.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() = callback.onAdShowedFullScreenContent(AdNetwork.ADMOB)
                override fun onAdDismissedFullScreenContent() = callback.onAdDismissedFullScreenContent(AdNetwork.ADMOB)
                override fun onAdFailedToShowFullScreenContent(error: AdError) = callback.onAdFailedToShowFullScreenContent(error.message)
            }
            ad.show(activity)
        }
    }
}
