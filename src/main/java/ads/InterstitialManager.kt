package ads

import android.app.Activity
import app.ads.AdManager
import app.ads.config.AdConfigManager

/** Releases the splash interstitial once the app is past the splash. */
object InterstitialManager {
    @JvmStatic
    fun destroy(activity: Activity) {
        val unit = AdConfigManager.getInstance(activity).getConfig()?.adItems?.get("splash")?.unit ?: return
        AdManager.getInstance(activity).interstitialLoader.loadedAds.remove(unit)
    }
}
