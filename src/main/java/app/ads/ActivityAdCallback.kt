/*
 * Runs onDone once an ad result arrives; on error it first clears the activity's open-ad callback
 * in AdManager.
 */
package app.ads

import android.app.Activity

class ActivityAdCallback(
    private val activity: Activity,
    private val adManager: AdManager,
    private val onDone: Runnable
) : ResultCallback<Unit> {
    override fun onSuccess(data: Unit) {
        onDone.run()
    }

    override fun onError(e: NullPointerException) {
        adManager.clearOpenAdCallback(activity)
        onDone.run()
    }
}
