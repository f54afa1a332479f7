package mintegral

import android.app.Activity
import fullscreen.FullScreenLoader
import fullscreen.LoadCallback

/** Mintegral interstitials: the Mintegral SDK is not part of this build, so a load always fails. */
class MintegralLoader(private val appId: String, private val unitId: String) : FullScreenLoader {
    override fun load(activity: Activity, callback: LoadCallback) {
        callback.onAdFailedToLoad("Mintegral is not available ($unitId)")
    }
}
