package app.ads

import android.app.Activity

/** Runs [delegate] on the activity's UI thread. */
class ActivityRunnable(private val activity: Activity, private val delegate: Runnable) : Runnable {
    override fun run() {
        activity.runOnUiThread(delegate)
    }
}
