/*
 * Defers showing a native ad. The Runnable holds four untyped slots and a type code, and run casts
 * the slots back to their real types according to that code.
 */
package app.navigation

import androidx.fragment.app.Fragment
import app.ads.AdManager
import com.veltelix.ads.NativeAdView

class ActionRunnable(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val type: Int) : Runnable {

    /**
     * Stores the ad manager first and the placement key second, not in parameter order, because
     * run reads the slots by position. The type code is fixed to 5.
     */
    constructor(fragment: Fragment, nativeAdView: NativeAdView, adManager: AdManager, placementKey: String) :
        this(adManager, placementKey, fragment, nativeAdView, 5)

    override fun run() {
        // Only type 5 (show the native ad after its load) is built in this app.
        when (type) {
            5 -> {
                val adManager = first as AdManager
                val fragment = third as Fragment
                val placementKey = second as String
                val nativeAdView = fourth as NativeAdView
                val nativeLoader = adManager.nativeLoader
                // The call goes through the manager's native loader, with the two nulls and true
                // passed as fixed arguments.
                nativeLoader.showNativeAdPlacement(fragment, null, placementKey, null, nativeAdView, true)
            }
            else -> {
            }
        }
    }
}
