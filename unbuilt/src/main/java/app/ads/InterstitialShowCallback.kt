package app.ads

import android.app.Activity
import app.ads.callback.FullScreenCallback

class InterstitialShowCallback(
    private val activity: Activity,
    private val adManager: AdManager,
    private val onDone: RunOnceRunnable?
) : FullScreenCallback {
    override fun onShown(ad: AdNetwork) {
    }

    /**
     * Dismissal and failure both clear the open-ad callback before onDone. onShown does nothing,
     * so onDone waits for dismissal.
     */
    override fun onDismissed(ad: AdNetwork) {
        adManager.clearOpenAdCallback(activity)
        onDone?.run()
    }

    override fun onFailure(error: String) {
        adManager.clearOpenAdCallback(activity)
        onDone?.run()
    }
}
