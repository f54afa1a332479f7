/*
 * Wraps the process-wide AppOpenManager; loadAd simply forwards to it.
 */
package app.ads

import android.app.Activity
import ads.appopen.AppOpenManager

/** Access to the shared [AppOpenManager], created on first use. */
class OpenAdManager private constructor(val appOpenManager: AppOpenManager) {

    fun loadAd(adUnitId: String, callback: ActivityAdCallback?) = appOpenManager.loadAd(adUnitId, callback)

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): OpenAdManager {
            // Each call returns a new wrapper, but every wrapper shares the one AppOpenManager,
            // which is created from the activity's application when none is registered.
            val manager = AppOpenManager.instance ?: AppOpenManager(activity.application).also { AppOpenManager.instance = it }
            return OpenAdManager(manager)
        }
    }
}
