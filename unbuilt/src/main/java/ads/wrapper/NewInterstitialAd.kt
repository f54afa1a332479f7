/*
 * Wraps an MBNewInterstitialHandler. create builds the handler; load and setVideoListener only
 * forward to it, and they do nothing while create has not yet run.
 */
package ads.wrapper

import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import interstitial.InterstitialVideoListener

class NewInterstitialAd {
    @JvmField
    var handler: MBNewInterstitialHandler? = null

    fun create(context: Context, placementId: String, adUnitId: String) {
        handler = MBNewInterstitialHandler(context, placementId, adUnitId)
    }

    fun load() {
        handler?.load()
    }

    fun setVideoListener(listener: InterstitialVideoListener?) {
        handler?.setInterstitialVideoListener(listener)
    }
}
