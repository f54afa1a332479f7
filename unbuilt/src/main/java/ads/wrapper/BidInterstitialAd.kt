/*
 * Wraps an MBBidNewInterstitialHandler. create must run before the other calls, because it is the
 * only place the handler is built; until then loadWithBidToken and setVideoListener do nothing.
 */
package ads.wrapper

import android.content.Context
import bidinterstitial.BidInterstitialVideoListener
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler

class BidInterstitialAd {
    @JvmField
    var handler: MBBidNewInterstitialHandler? = null
    fun create(context: Context, placementId: String, adUnitId: String) {
        handler = MBBidNewInterstitialHandler(context, placementId, adUnitId)
    }

    fun loadWithBidToken(bidToken: String) {
        handler?.loadFromBid(bidToken)
    }

    fun setVideoListener(listener: BidInterstitialVideoListener?) {
        handler?.setInterstitialVideoListener(listener)
    }
}
