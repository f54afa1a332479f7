package fullscreen

import android.app.Activity

/** A loaded full-screen ad, shown once. */
interface LoadedAd {
    fun show(activity: Activity, callback: FullScreenCallback)
}
