/*
 * Shows a banner for a placement by walking a waterfall of ad units, falling back to a cached
 * native ad when the unit list is empty. Each failed unit is removed from the caller's list and
 * showBanner calls itself again, sometimes after a configured delay. The list shrinks until a
 * banner loads, or until the container is hidden and onBannerFailed fires.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ads.callback.BannerCallback
import app.ads.config.AdConfigManager
import app.ads.config.AdUnitItem
import ads.nativeloader.NativeAdLoader
import app.ads.provider.AdProvider
import androidx.appcompat.app.AppCompatActivity
import com.veltelix.ads.NativeAdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class AdDisplayHelper(nativeLoader: NativeAdLoader, bannerLoader: BannerAdLoader) {

    private val backupNativeHelper: PlacementResolver = PlacementResolver(nativeLoader)

    private val preloadManager: BannerAdLoader

    init{
        preloadManager = bannerLoader
    }

    fun showBanner(
        activity: Activity,
        placementKey: String,
        unitKey: String,
        units: MutableList<AdUnitItem>,
        container: ViewGroup?,
        listener: BannerCallback?,
    ) {
        // This path applies only when no units are left and the placement resolves to a backup
        // key; every path that hides or fills container needs it non-null.
        if(units.isEmpty() && PlacementResolver.resolvePlacement(activity, placementKey) != null){
            Log.d("TAG::", "start show backup native ")
            val backupNativeKey = PlacementResolver.resolvePlacement(activity, placementKey)
            if(backupNativeKey == null){
                container!!.visibility = View.GONE
                if (listener != null) {
                    listener.onBannerFailed()
                }
                Log.d("TAG::", " show backup native No ads available")
                return
            }
            val nativeLoader = backupNativeHelper.nativeLoader
            // The ad is read from nativeCache by the unit string configured under the backup key,
            // and only when hasCachedAd confirms that key; otherwise nativeAd is null and the
            // container is hidden.
            val nativeAd = if (nativeLoader.hasCachedAd(null, backupNativeKey)) nativeLoader.nativeCache[nativeLoader.configManager.getConfig()?.adItems?.get(backupNativeKey)?.unit] else null
            if (nativeAd == null) {
                container!!.visibility = View.GONE
                listener?.onBannerFailed()
                Log.d("TAG::", " show backup native No ads available")
                return
            }
            else {
                val view = NativeAdView(activity)
                container!!.visibility = View.VISIBLE
                container.removeAllViews()
                container.addView(view)
                view.setAdItem(null)
                view.setBackupAdItem(null)
                view.setNativePrimaryKeyLoaded(false)
                nativeAd.show(view)
                // No view is passed, since the native view is already in the container.
                listener?.onBannerLoaded(null)
                Log.d("TAG::", " show backup native success")
            }
            return
        }
        // Disabled units stay in the list, so recursion ends once no enabled unit remains.
        val availableUnit = units.find { it.enable }
        if (availableUnit == null) {
            container!!.visibility = View.GONE
            listener?.onBannerFailed()
            return
        }

        var availableNetwork: AdProvider? = null
        // Only ADMOB units can get a provider; a null provider fails the whole call instead of
        // moving on to the next unit.
        when (AdNetwork.fromValue(availableUnit.adNetwork)) {
            AdNetwork.ADMOB -> {
                availableNetwork =
                    AdProvider.create(availableUnit)
            }
            else -> {}
        }
        if (availableNetwork == null) {
            container!!.visibility = View.GONE
            listener?.onBannerFailed()
            return
        }

        // loadBanner gets the position only for a collapsible unit at top or bottom: top and
        // collapsible gives "top", top and not collapsible gives null, and any other position
        // gives null. A returned view is added to the container.
        val position = availableUnit.position
        availableNetwork.loadBanner(
            activity, object : BannerCallback {
                override fun onBannerLoaded(adView: View?) {
                    if (listener != null) {
                        listener.onBannerLoaded(adView)
                    }
                }

                override fun onBannerFailed() {
                    // Auto switch to available network after networks that failed with delay
                    val activityWithHost = activity as AppCompatActivity?
                    if(AdConfigManager.instance == null){
                        AdConfigManager.instance = AdConfigManager(activity)
                    }
                    // With no config the delay is 0 and the next unit is tried at once; with
                    // delayWaterfallCall 2000 the retry waits 2000 to 2499 ms.
                    val delayMillis = AdConfigManager.instance!!.getConfig()?.configs?.delayWaterfallCall ?: 0
                    if(delayMillis > 0){
                        // The delayed retry runs in lifecycleScope, so it is cancelled if the
                        // activity is destroyed first.
                        activityWithHost?.lifecycleScope?.launch {
                            val additionalDelay = Random.nextLong(500)
                            delay(additionalDelay + delayMillis)
                            units.remove(availableUnit)
                            showBanner(activity, placementKey, unitKey, units, container, listener)
                        }
                    }
                    else{
                        units.remove(availableUnit)
                        showBanner(activity, placementKey, unitKey, units, container, listener)
                    }
                }
            }, if (position != "top" && position != "bottom" || !availableUnit.collapsible) null else position
        )?.let { container!!.addView(it) }
    }
}
