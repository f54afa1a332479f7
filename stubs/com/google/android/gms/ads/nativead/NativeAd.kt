// Stand-in for Google Mobile Ads native ads (NativeAd, AdLoader): a plain text ad with a headline.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class NativeAd internal constructor(val headline: String?, val body: String?, val callToAction: String?) {
    fun destroy() {}

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

/** The SDK's container a native ad registers with. */
class NativeAdView(context: Context) : FrameLayout(context) {
    var nativeAd: NativeAd? = null
        private set
    fun setNativeAd(ad: NativeAd) { nativeAd = ad }
    fun destroy() {}
}

class AdLoader private constructor(private val listener: NativeAd.OnNativeAdLoadedListener?, private val adListener: AdListener?) {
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
