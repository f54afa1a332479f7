// Stand-in for the IronSource (LevelPlay) SDK: only the activity lifecycle calls the app makes; they do nothing.
package com.ironsource.mediationsdk

import android.app.Activity

object IronSource {
    @JvmStatic
    fun onResume(activity: Activity) {}

    @JvmStatic
    fun onPause(activity: Activity) {}
}
