// Stand-in for Google Mobile Ads AdLoader (native ads): a load delivers a plain text ad with a headline.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val listener: NativeAd.OnNativeAdLoadedListener?, private val adListener: AdListener?) {
    /**
     * The request is ignored: nothing is fetched and a fixed text ad comes back, or error 3 when
     * MobileAds.failLoads is set.
     */
    fun loadAd(request: AdRequest) {
        MobileAds.post {
            if (MobileAds.failLoads) adListener?.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            else {
                listener?.onNativeAdLoaded(NativeAd("Test ad", "Test ad body", "Open"))
                adListener?.onAdLoaded()
            }
        }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { this.listener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(listener, adListener)
    }
}
