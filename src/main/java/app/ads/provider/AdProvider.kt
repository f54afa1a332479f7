package app.ads.provider

import android.content.Context
import android.view.View
import app.ads.callback.BannerCallback
import app.ads.config.AdUnitItem
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** AdMob banner of one waterfall unit. */
class AdProvider private constructor(private val unit: AdUnitItem) {

    /**
     * Starts the load and returns the banner view at once; the callback reports the outcome.
     * collapsible ("top"/"bottom") is null for a plain banner; the stand-in SDK ignores it.
     */
    fun loadBanner(context: Context, callback: BannerCallback, collapsible: String?): View? {
        val adView = AdView(context)
        adView.adUnitId = unit.adUnit
        adView.setAdSize(AdSize.BANNER)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() = callback.onBannerLoaded(adView)
            override fun onAdFailedToLoad(error: LoadAdError) = callback.onBannerFailed()
        }
        adView.loadAd(AdRequest.Builder().build())
        return adView
    }

    companion object {
        @JvmStatic
        fun create(unit: AdUnitItem): AdProvider = AdProvider(unit)
    }
}
