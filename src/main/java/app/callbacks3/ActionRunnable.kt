package app.callbacks3

import androidx.fragment.app.Fragment
import app.ads.AdManager
import com.veltelix.ads.NativeAdView

/**
 * Same slot-and-type pattern as TaskRunnable; each branch casts the slots its own way, and a
 * mismatch throws ClassCastException.
 */
class ActionRunnable(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val type: Int) : Runnable {

    /**
     * Reorders the arguments into the slots branch 5 expects: manager first, placement key second,
     * fragment third, view fourth.
     */
    constructor(fragment: Fragment, nativeAdView: NativeAdView, adManager: AdManager, placementKey: String) :
        this(adManager, placementKey, fragment, nativeAdView, 5)

    override fun run() {
        // Only type 5 (show the native ad after its load) is built in this app.
        when (type) {
            5 -> {
                val smaliImageData = first as AdManager
                val adType = third as Fragment
                val layout = second as String
                val listenerData = fourth as NativeAdView
                val widget = smaliImageData.nativeLoader
                // Shows the native ad in the given fragment under the placement key.
                widget.showNativeAdPlacement(adType, null, layout, null, listenerData, true)
            }
            else -> {
            }
        }
    }
}
