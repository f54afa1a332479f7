package ads.nativeloader

import adcore.FullScreenCallback
import android.app.Activity
import app.ads.AdNetwork

/**
 * Listener for the backup interstitial. On dismissal or failure it clears the manager's
 * showing flag, forwards to [listener] and runs [onFinished]; when the ad is shown it sets
 * the flag, drops the used ad and preloads the same key again.
 */
internal class BackupInterstitialListener(
    private val manager: PreloadInterstitialManager,
    private val listener: FullScreenCallback?,
    private val onFinished: () -> Unit,
    private val activity: Activity
) : FullScreenCallback {

    /**
     * Clears isShowing before forwarding, so listener and onFinished run with no ad marked as
     * showing.
     */
    override fun onAdDismissed(network: AdNetwork) {
        manager.isShowing = false
        // Only dismissal stamps lastShownAt. A failed show leaves the previous time in place.
        manager.lastShownAt = System.currentTimeMillis()
        listener?.onAdDismissed(network)
        onFinished.invoke()
    }

    override fun onAdFailed(errorMessage: String) {
        manager.isShowing = false
        listener?.onAdFailed(errorMessage)
        // Failure also runs onFinished. Callers can tell it apart from dismissal only through
        // listener.
        onFinished.invoke()
    }

    override fun onAdShowed(network: AdNetwork) {
        listener?.onAdShowed(network)
        manager.isShowing = true

        // The shown ad cannot be reused
        manager.loadedAds.remove(manager.lastAdKey)

        // refill preload for the same preload key
        val lastKeyForPreload = manager.lastAdKey
        manager.preloadInterstitial(activity, lastKeyForPreload, null)
    }
}
