/*
 * Loads one AdMob native ad into a field and renders it later: load stores the ad as it arrives
 * and reports this object to the listener, and show wraps the stored ad in an AdMob native view
 * with a centred headline before attaching it.
 */
package admob

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.veltelix.ads.NativeAdView
import nativead.AdLoadListener
import nativead.NativeAdData

/** An AdMob native ad for one unit id. */
class AdmobNativeAd(private val unitId: String) : NativeAdData {
    /**
     * Null until a load succeeds; a later load replaces it.
     */
    private var nativeAd: NativeAd? = null

    override fun load(context: Context, listener: AdLoadListener) {
        AdLoader.Builder(context, unitId)
            .forNativeAd { ad -> nativeAd = ad }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() = listener.onLoaded(this@AdmobNativeAd)
                override fun onAdFailedToLoad(error: LoadAdError) = listener.onFailed()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun show(adView: NativeAdView) {
        // Calling show before a successful load does nothing.
        val ad = nativeAd ?: return
        val container = com.google.android.gms.ads.nativead.NativeAdView(adView.context)
        container.addView(TextView(adView.context).apply {
            text = ad.headline
            gravity = Gravity.CENTER
        })
        container.setNativeAd(ad)
        adView.attach(container)
    }
}
