/*
 * Turns full-screen ad events into a completion step. Dismissal or a failed show clears the
 * activity's open-ad callback and runs onDone if given. Showing does nothing.
 */
package app.ads

import android.app.Activity
import fullscreen.FullScreenCallback

class InterstitialShowCallback(
    private val activity: Activity,
    private val adManager: AdManager,
    private val onDone: RunOnceRunnable?
) : FullScreenCallback {
    override fun onAdShowedFullScreenContent(ad: AdNetwork) {
    }

    override fun onAdDismissedFullScreenContent(ad: AdNetwork) {
        adManager.clearOpenAdCallback(activity)
        onDone?.run()
    }

    override fun onAdFailedToShowFullScreenContent(error: String) {
        adManager.clearOpenAdCallback(activity)
        onDone?.run()
    }
}
