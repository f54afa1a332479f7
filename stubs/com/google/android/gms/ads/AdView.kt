// Stand-in for Google Mobile Ads banner AdView, AdSize and AdListener: the banner "loads" as an empty view.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
        @JvmField val FULL_BANNER = AdSize(468, 60)

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var size: AdSize? = null
    var onPaidEventListener: OnPaidEventListener? = null

    fun setAdSize(size: AdSize) { this.size = size }
    fun getAdSize(): AdSize? = size

    /**
     * Nothing is loaded into the view here; only the listener hears an outcome.
     */
    fun loadAd(request: AdRequest) {
        MobileAds.post {
            if (MobileAds.failLoads) adListener?.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            else adListener?.onAdLoaded()
        }
    }

    fun destroy() {}
}
