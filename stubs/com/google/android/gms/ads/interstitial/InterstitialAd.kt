// Stand-in for Google Mobile Ads InterstitialAd.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null

    private var shown = false

    /** As with the SDK, an ad shows once: a second show reports a failure to show. */
    fun show(activity: Activity) {
        if (shown) MobileAds.post { fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")) }
        else {
            shown = true
            // onPaidEventListener is never called here, unlike the SDK, which reports the ad's
            // paid event to it.
            MobileAds.showFullScreen(fullScreenContentCallback)
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            MobileAds.deliver(InterstitialAd(adUnitId), callback)
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
