package ads.nativeloader

import android.app.Activity
import app.ads.RunOnceRunnable
import app.ads.config.AdFormat
import ho.W0

/**
 * Shows one ad of an ordered placement sequence. Keys marked "fsn" are shown as native
 * full-screen ads, all others as interstitials; [onFinished] is only handed on for the
 * last ad of the sequence.
 */
internal class ShowOrderedAdLambda(
    private val skipKey: String,
    private val orderAds: List<String>,
    private val manager: PreloadInterstitialManager,
    private val activity: Activity,
    private val interstitial: RunOnceRunnable,
    private val fallbackKey: String,
    private val placementKey: String,
    private val onFinished: Runnable?
) : (String, () -> Unit) -> Unit {
    private val allowLoading = true

    override fun invoke(adKey: String, onAdDismiss: () -> Unit) {
        val format = AdFormat.OPEN

        if (adKey.W0("fsn", false)) {
            // A one-ad sequence or the skip key goes straight to showNativeInterstitial with
            // interstitial attached.
            val shouldShowNative =
                adKey != skipKey && (orderAds.size != 1)

            if (shouldShowNative) {

                // Not loaded yet, so showNativePlacement gets interstitial. Once loaded,
                // showNativeInterstitial gets null in its place.
                if (!PreloadInterstitialManager.isNativeLoaded(activity, adKey)) {

                    manager.showNativePlacement(
                        activity,
                        adKey,
                        interstitial,
                        onAdDismiss
                    )

                } else {

                    manager.showNativeInterstitial(
                        activity,
                        adKey,
                        null,
                        onAdDismiss
                    )
                }

            } else {

                manager.showNativeInterstitial(
                    activity,
                    adKey,
                    interstitial,
                    onAdDismiss
                )
            }

        } else {

            // onFinished goes only to fallbackKey, the last ad, when the sequence has two or more
            // ads. A one-ad sequence always gets it.
            val shouldPassCallback =
                adKey == fallbackKey || orderAds.size == 1

            manager.showInterstitial(
                activity,
                adKey,
                placementKey,
                allowLoading,
                if (shouldPassCallback) onFinished else null,
                onAdDismiss
            )
        }
    }
}
