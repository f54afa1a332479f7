// Stand-in for Google Mobile Ads native ads (NativeAd, NativeAdView): a plain text ad with a headline.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.widget.FrameLayout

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
