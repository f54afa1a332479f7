package fullscreen

import android.app.Activity

/** A network's full-screen ad loader for one unit. */
interface FullScreenLoader {
    fun load(activity: Activity, callback: LoadCallback)
}
