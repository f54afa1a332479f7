package ads.nativeloader

import android.app.Activity
import app.ads.RunOnceRunnable
import app.ads.config.AdFormat
import ho.W0

/**
 * Shows one ad of an ordered placement sequence, the same dispatch as [ShowOrderedAdLambda]:
 * "fsn" keys as native full-screen ads, all others as interstitials.
 */
internal class ShowOrderedDirectAdLambda(
    private val skipKey: String,
    private val orderAdKeys: List<String>,
    private val manager: PreloadInterstitialManager,
    private val activity: Activity,
    private val interstitial: RunOnceRunnable,
    private val fallbackKey: String,
    private val placementKey: String,
    private val onFinished: Runnable?
) : (String, () -> Unit) -> Unit {
    private val allowLoading = true

    override fun invoke(adKey: String, adDismissCallback: () -> Unit) {
        AdFormat.OPEN
        if (adKey.W0("fsn", false)) {
            // With the skip key or a one-ad sequence, this falls through to showNativeInterstitial
            // with interstitial attached.
            if (adKey != skipKey && (orderAdKeys.size != 1)) {
                // Only a native ad that is not loaded yet goes to showNativePlacement. A loaded
                // one is shown without interstitial.
                if (!PreloadInterstitialManager.isNativeLoaded(activity, adKey)) {
                    manager.showNativePlacement(activity, adKey, interstitial, adDismissCallback)
                } else {
                    manager.showNativeInterstitial(
                        activity,
                        adKey,
                        null,
                        adDismissCallback
                    )
                }
            } else {
                manager.showNativeInterstitial(
                    activity,
                    adKey,
                    interstitial,
                    adDismissCallback
                )
            }
        } else {
            // isLast compares against fallbackKey only. onFinished is passed for that key alone,
            // or for the single ad of a one-ad sequence.
            val isLast = (adKey == fallbackKey)
            manager.showInterstitial(
                activity,
                adKey,
                placementKey,
                allowLoading,
                if (isLast || orderAdKeys.size == 1) onFinished else null,
                adDismissCallback
            )
        }
    }
}
