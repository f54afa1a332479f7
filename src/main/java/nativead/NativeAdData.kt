package nativead

import android.content.Context
import com.veltelix.ads.NativeAdView

/** A native ad of one network: loaded once, then shown into the app's NativeAdView. */
interface NativeAdData {
    fun load(context: Context, listener: AdLoadListener)
    fun show(adView: NativeAdView)
}
