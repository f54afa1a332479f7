/*
 * Keeps a pool of preloaded fullscreen ads keyed by unit key and shows them for configured
 * placements. When the primary ad is missing or fails, it falls back to a pooled backup ad or a
 * native fullscreen ad. Loading walks a unit's waterfall of network items one at a time until one
 * loads. While that runs, the unit key sits in loadingUnits, and on success the ad moves into
 * loadedAds. Showing takes the ad out of the pool once it is on screen, can start the next
 * preload, and stamps lastShownAt on dismissal, which later show calls use as an interval
 * throttle. The sequential methods feed a placement's ordered, enabled ad keys through a queue
 * that calls showInterstitial for each key.
 */
package ads.nativeloader

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.ads.AdNetwork
import app.ads.FullscreenNativeAdPresenter
import app.ads.RunOnceRunnable
import app.ads.config.AdConfigManager
import app.ads.config.AdUnitItem
import app.ads.sequence.AdQueueManager
import holder.AdDebugHolder
import androidx.appcompat.app.AppCompatActivity
import admob.AdmobLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import fullscreen.FullScreenCallback
import fullscreen.LoadCallback
import fullscreen.LoadedAd
import mintegral.MintegralLoader
import app.util.Logger
import app.state.AdActivityFlags
import kotlin.random.Random

/**
 * One instance holds the pool state, so preload and show calls must go through the same instance
 * for a preloaded ad to be found. The configManager field comes from the constructor context,
 * while most methods also fetch a manager from the activity they are given.
 */
class PreloadInterstitialManager(
    context: Context
) {

    companion object {

        /**
         * Returns false when ads are globally off, or the item is disabled or has an empty unit.
         * Otherwise it returns true if the placement's own native ad is loaded, else true only if
         * a native_backup item is configured and its native ad is loaded. showNativeInterstitial
         * uses it as the gate before showNativePlacement.
         */
        @JvmStatic
        fun isNativeLoaded(activity: Activity, placementKey: String): Boolean {

            Log.d("TAG::", "check native loaded : $placementKey")
            val configManager = AdConfigManager.getInstance(activity)

            if (configManager.isEnabled.not()) {
                return false
            }

            val adItem = configManager.getConfig()?.adItems?.get(placementKey)

            if (adItem?.enable == true && (adItem.unit ?: "").isNotEmpty()) {
                if (AdManager.getInstance(
                        activity
                    ).isNativeAdLoaded(
                        placementKey = placementKey
                    )
                ) {
                    return true
                }
                // The backup counts only when a native_backup item exists in the config; that
                // item's enable flag is not read here.
                if (configManager.getConfig()?.adItems?.get("native_backup") == null) {
                    return false
                }
                return AdManager.getInstance(
                    activity
                ).isNativeAdLoaded(
                    placementKey = "native_backup"
                )
            }
            return false

        }

    }


    /**
     * preloadInterstitial, loadUnitAds and showBackupInterstitial read the config and the global
     * switch through this manager.
     */
    @JvmField
    val configManager = AdConfigManager.getInstance(context)
    /**
     * Keyed by unit key, not ad item key, so ad items that share a unit share one pooled ad.
     * preloadInterstitial's success callback fills it, and showInterstitial removes a key once its
     * ad reports it is on screen.
     */
    @JvmField
    val loadedAds = HashMap<String, LoadedAd>()
    /**
     * preloadInterstitial refuses to start a second load for a key listed here, and both outcomes
     * of a load remove the key again.
     */
    @JvmField
    val loadingUnits = LinkedHashSet<String>()
    /**
     * Set true when a pooled ad reports it is on screen, and false on its dismissal or show
     * failure in showInterstitial.
     */
    @JvmField
    var isShowing = false
    /**
     * Unit key of the pooled ad that showBackupInterstitial falls back to; while it is empty, the
     * backup path reports failure.
     */
    @JvmField
    var lastAdKey = ""
    /**
     * Wall-clock milliseconds of the last dismissal. It is zero until the first one, which makes
     * the elapsed time as large as the clock allows, so the first throttle check passes.
     */
    @JvmField
    var lastShownAt = 0L


    /**
     * Starts a load for the unit behind adItemKey unless that unit is disabled, unconfigured,
     * already pooled or already loading. finishBlock runs on every path: at once on each
     * rejection, or from the waterfall's final success or failure. Example: two calls for items
     * that share unit u1 while u1 is loading; the second finds u1 in loadingUnits and runs its
     * finishBlock at once.
     */
    fun preloadInterstitial(
        activity: Activity,
        adItemKey: String,
        finishBlock: Runnable?
        ) {
        Log.d("OrbitPreloadInterstitial", "load $adItemKey")

        val configManager = AdConfigManager.getInstance(activity)

        val adItem = configManager.getConfig()?.adItems?.get(adItemKey)

        val isEnableAdSetting = adItem?.enable ?: false
        val unitKey = adItem?.unit ?: ""

        if (isEnableAdSetting && unitKey.isNotEmpty()) {
            // The item is looked up through the activity's manager above, but units and the global
            // switch are read through the field manager.
            val config = this.configManager.getConfig()
            if (config == null || !this.configManager.isEnabled) {
                finishBlock?.run()
                return
            }
            val units = config.units
            // A missing units map or a missing key gives null, which is handled next.
            val unitItems =
                if (unitKey.isNotEmpty() && units != null && units.containsKey(unitKey)) units[unitKey]!! else null

            if (unitItems == null) {
                Logger.w("load: ", adItemKey, " - empty collection ", "OrbitPreloadInterstitial")
                finishBlock?.run()
                return
            }

            // Copies the list because loadUnitAds removes items as they fail; removing from the
            // configured list itself would drop those items for later loads.
            val adItems = ArrayList(unitItems)

            if (adItems.isEmpty()) {
                Logger.w("load: ", adItemKey, " - empty units ", "OrbitPreloadInterstitial")
                finishBlock?.run()
                return
            }

            // An ad already pooled for this unit is kept; a new load can start only after
            // showInterstitial removes it from the pool.
            if (loadedAds.containsKey(unitKey)) {
                Logger.w("load: ", adItemKey, " - pools containsKey ", "OrbitPreloadInterstitial")
                finishBlock?.run()
                return
            }

            if (loadingUnits.contains(unitKey)) {
                Log.d(
                    "OrbitPreloadInterstitial",
                    "load: $adItemKey has unit $unitKey - Reject loading already in progress "
                )
                finishBlock?.run()
                return
            }

            // Both outcomes clear the loading mark before running finishBlock, so a preload
            // started from finishBlock is not rejected as in progress.
            loadUnitAds(activity, unitKey, adItems, object : LoadCallback {
                override fun onAdFailedToLoad(error: String) {
                    Log.d("OrbitPreloadInterstitial", "onAdFailedToLoad: $unitKey - $error")
                    loadingUnits.remove(unitKey)
                    finishBlock?.run()
                }

                override fun onAdLoaded(ad: LoadedAd) {
                    Log.d("OrbitPreloadInterstitial", "onAdLoaded: $unitKey")
                    loadingUnits.remove(unitKey)
                    loadedAds[unitKey] = ad
                    finishBlock?.run()
                }
            })
        } else {
            Logger.w("load: ", adItemKey, " AdItem not Enable", "OrbitPreloadInterstitial")
            finishBlock?.run()
        }
    }

    /**
     * On failure it removes the tried item and calls itself with the shorter list, so enabled
     * items are tried in list order until one loads or none is left. Example: with [A disabled, B,
     * C], B is tried first. B fails, is removed, and C is tried. C fails, leaving [A], and the
     * callback gets the not-configured failure. An item whose network is neither ADMOB nor
     * MINTEGRAL ends the whole waterfall with a failure rather than moving on to the next item.
     */
    fun loadUnitAds(
        activity: Activity,
        unitKey: String,
        adItems: MutableList<AdUnitItem>,
        callback: LoadCallback?
    ) {
        // Take the first enabled unit of the waterfall
        val currentAdItem = adItems.firstOrNull { it.enable == true } ?: run {
            callback?.onAdFailedToLoad("load ads error, ad was not configured")
            return
        }

        val adNetwork = AdNetwork.fromValue(currentAdItem.adNetwork)
        val adUnit = currentAdItem.adUnit
        // A null placementId falls back to this fixed string, which only the Mintegral branch
        // uses.
        val placementId = currentAdItem.placementId ?: "MINTEGRAL_APP_ID"

        // With the debug flag set, either network gets fixed ids, and the item's own adUnit and
        // placementId are ignored.
        val loader = when (adNetwork) {
            AdNetwork.ADMOB -> if (AdDebugHolder.config?.debug == true)
                AdmobLoader("ca-app-pub-3940256099942544/1033173712")
            else AdmobLoader(adUnit)

            AdNetwork.MINTEGRAL -> if (AdDebugHolder.config?.debug == true)
                MintegralLoader("MINTEGRAL_APP_ID", "MINTEGRAL_UNIT_ID")
            else  MintegralLoader(placementId, adUnit)

            else -> null
        } ?: run {
            callback?.onAdFailedToLoad("load ads error, Ad was not configured")
            return
        }

        // Mark the unit as loading
        if (!loadingUnits.contains(unitKey)) {
            // Each retry reaches this point again with the same unitKey; the contains check limits
            // the log to the first attempt.
            loadingUnits.add(unitKey)
            Log.d("OrbitPreloadInterstitial", "loadAdsByUnitKey: add $unitKey to loading queue")
        }

        loader.load(activity, object : LoadCallback {
            override fun onAdFailedToLoad(error: String) {
                val host = activity as? AppCompatActivity
                // delayWaterfallCall is a pause in milliseconds before the next item. When it is
                // zero or missing, or the host is not an AppCompatActivity, the next item is tried
                // at once. Example: 1000 gives a wait between 1000 and 1499 ms, since nextInt(500)
                // adds 0 to 499.
                val delayMillis = configManager.getConfig()?.configs?.delayWaterfallCall ?: 0
                if (delayMillis > 0 && host != null) {
                    // The retry runs in the host's lifecycleScope, so it is cancelled if the host
                    // is destroyed first. The waterfall then ends in callback's failure.
                    host.lifecycleScope.launch {
                        // Random jitter before trying the next unit
                        delay((Random.nextInt(500) + delayMillis).toLong())
                        adItems.remove(currentAdItem)
                        loadUnitAds(activity, unitKey, adItems, callback)
                    }.invokeOnCompletion { if (it != null) callback?.onAdFailedToLoad("load ads cancelled") }
                    return
                }

                // Without a delay, the next attempt starts inside this failure callback, on
                // whichever thread the loader calls it from.
                adItems.remove(currentAdItem)
                loadUnitAds(activity, unitKey, adItems, callback)
            }

            override fun onAdLoaded(ad: LoadedAd) {
                // callback must be non-null when a load succeeds; the failure paths use ?. and
                // tolerate null.
                callback!!.onAdLoaded(ad)
            }
        })
    }

    /**
     * When ads are globally off, only finishBlock runs. When the item is disabled or has no unit,
     * onAdDismiss and then finishBlock run at once. If the unit has a pooled ad, it is shown.
     * Without one, key splash shows the splash native backup if native_backup is loaded, other
     * enabled keys go to showBackupInterstitial, and splash without that native ad just runs
     * finishBlock.
     */
    fun showInterstitial(
        activity: Activity,
        adItemKey: String,
        placement: String,
        loadNext: Boolean,
        finishBlock: Runnable?,
        onAdDismiss: () -> Unit,
    ) {
        Log.d("InterstitialAds", "show $adItemKey")
        val configAdItem = AdConfigManager.getInstance(activity).getConfig()?.adItems?.get(adItemKey)
        val isEnableAdSetting = configAdItem?.enable ?: false
        val unitItemKey = configAdItem?.unit ?: ""

        if (!AdConfigManager.getInstance(activity).isEnabled) {
            finishBlock?.run()
            return
        }

        if (isEnableAdSetting && unitItemKey.isNotEmpty()) {
            // Only the splash branch below uses this; it asks whether the shared native_backup ad
            // is ready.
            val isMainAdLoaded = AdManager.getInstance(activity).isNativeAdLoaded(
                placementKey = "native_backup"
            )

            Log.d("OrbitPreloadInterstitial", "adsPool : $loadedAds")
            if (loadedAds.containsKey(unitItemKey)) {
                Log.d("OrbitPreloadInterstitial", "show: adsPool contain key $unitItemKey ")
                val interstitialAd = loadedAds[unitItemKey]
                if (interstitialAd == null) {
                    finishBlock?.run()
                    return
                }

                interstitialAd.show(activity, object : FullScreenCallback {
                    override fun onAdFailedToShowFullScreenContent(message: String) {
                        Log.d(
                            "OrbitPreloadInterstitial",
                            "onAdFailedToShowFullScreenContent: $message"
                        )
                        isShowing = false
                        if (placement != "splash") {
                            preloadInterstitial(activity, adItemKey, null)
                        }

                        // The backup runs onAdDismiss and finishBlock once, whether it shows or not.
                        showBackupInterstitial(activity, finishBlock, onAdDismiss)
                    }


                    override fun onAdDismissedFullScreenContent(adNetwork: AdNetwork) {
                        Log.d("OrbitPreloadInterstitial", "onAdDismissedFullScreenContent: ")
                        onAdDismiss.invoke()
                        // Stamped on dismissal rather than on show, so the interval throttles
                        // count from when the ad was closed.
                        lastShownAt = System.currentTimeMillis()
                        isShowing = false
                        finishBlock?.run()
                    }

                    override fun onAdShowedFullScreenContent(adNetwork: AdNetwork) {
                        Log.d("OrbitPreloadInterstitial", "onAdShowedFullScreenContent: ")
                        isShowing = true
                        // This removal must come before the preload at the end of this callback,
                        // because preloadInterstitial rejects a unit that is still in the pool.
                        loadedAds.remove(unitItemKey)
                        // The flag is cleared before finishActivity so only one callback acts on a
                        // pending request; finishActivity closes the activity this one started
                        // with that request code.
                        if (AdActivityFlags.finishRequested) {
                            AdActivityFlags.finishRequested = false
                            activity.finishActivity(1001)
                        }
                        if (placement != "splash" && loadNext) {
                            preloadInterstitial(activity, adItemKey, null)
                        }
                    }
                })
            } else if (adItemKey == "splash" && isMainAdLoaded) {
                Log.d("OrbitPreloadInterstitial", "showNativeBackup: ")
                // The isNativeLoaded check inside showNativeInterstitial tries the
                // splash_native_backup item's own native ad first, then native_backup.
                showNativeInterstitial(activity, "splash_native_backup", finishBlock, onAdDismiss)
            } else {
                val isLoadedAd = AdManager.getInstance(activity).isAdLoaded(adItemKey)


                // Reads again, from the config, the enable flag of the same item that admitted
                // this branch.
                val isEnableBackupAdSetting =
                    AdConfigManager.getInstance(activity).getConfig()?.adItems?.get(adItemKey)?.enable
                        ?: false

                // splash never takes the backup path; it reaches this check only when the native
                // backup was not loaded.
                if ((isLoadedAd || isEnableBackupAdSetting) && adItemKey != "splash") {
                    Log.d("OrbitPreloadInterstitial", "showBackup: ")
                    if (loadNext) {
                        preloadInterstitial(activity, adItemKey, null)
                    }

                    showBackupInterstitial(activity, finishBlock, onAdDismiss)
                } else {
                    // Nothing is shown, and onAdDismiss is not invoked here, unlike in the
                    // disabled-item branch below.
                    finishBlock?.run()
                }
            }
        } else {
            onAdDismiss.invoke()
            finishBlock?.run()
        }
    }


    /**
     * Shows a placement's enabled ad keys one after another, each through showInterstitial with
     * loadNext set. finishBlock runs at once in four cases: the throttle since lastShownAt has not
     * passed, no key is enabled, ads are off, or requireReady is false. Only with requireReady
     * true does the queue start, and then finishBlock comes from the last key's show. A host that
     * is not an AppCompatActivity returns before any of these checks, without running finishBlock.
     */
    fun showAllAdsSequentially(
        activity: Activity,
        placementKey: String,
        finishBlock: Runnable
    ) {
        Log.d("showAllAdsSequentially", "show $placementKey")
        val configs = AdConfigManager.getInstance(activity).getConfig()
        val placements = configs?.placements
        val adItems = configs?.adItems
        val placement = placements?.get(placementKey)
        val withLoading = placement?.placementConfig?.withLoading ?: false
        // Example: a delaySeconds of 3 gives a 3000 ms wait when withLoading is set; a missing
        // value gives 1000 ms.
        val adDelay =
            (placements?.get(placementKey)?.placementConfig?.delaySeconds ?: 1) * 1000L
        val host = activity as? AppCompatActivity ?: return

        val adKeys =
            placements?.get(placementKey)?.orderedAds?.filter { key ->
                adItems?.get(key)?.enable == true
            }?.toMutableList() ?: mutableListOf()

        // interval is in seconds and defaults to 30. Example: last dismissal 12 s ago with
        // interval 30 gives 12000 < 30000, so nothing shows and finishBlock runs.
        val internalThrottleMs = (configs?.configs?.interval ?: 30) * 1000L

        if (System.currentTimeMillis() - lastShownAt < internalThrottleMs) {
            finishBlock.run()
            return
        }

        if (adKeys.isEmpty()) {
            finishBlock.run()
            return
        }

        val firstAdItem = adKeys.firstOrNull()
        val lastAdItem = adKeys.lastOrNull()

        val finishBlockOneShot = RunOnceRunnable(finishBlock)

        // The queue's callback is called from each show's onAdDismiss. Each show's finishBlock
        // fires the wrapped finishBlock only for the last key. Example: with keys [a, b, c], a and
        // b finish silently and c runs it; with the single key [a], first equals last, so a runs
        // it.
        val adQueue = AdQueueManager(host, adKeys) { adKey, callback ->
            showInterstitial(
                activity, adKey, placementKey, true, {
                    if (adKey == lastAdItem || firstAdItem == lastAdItem) {
                        finishBlockOneShot.run()
                    }
                }) {
                callback()
            }
        }

        val requireReady = placement?.placementConfig?.requireReady ?: false

        // These two checks come after the queue is built, so on these paths the queue is never
        // started.
        if (!AdConfigManager.getInstance(activity).isEnabled) {
            finishBlock.run()
            return
        }

        if (!requireReady) {
            finishBlock.run()
            return
        }

        // The work runs in the host's lifecycleScope, so a destroyed host cancels both the delay
        // and the first show.
        host.lifecycleScope.launch(LoggingExceptionHandler()) {
            if (withLoading) {
                delay(adDelay)
            }
            adQueue.showNextAd()
        }
    }

    /**
     * Same flow as showAllAdsSequentially but without the lastShownAt throttle, so ads can show
     * right after a dismissal; it launches with a different exception handler.
     */
    fun showAllAdsSequentiallyDirect(
        activity: Activity,
        placementKey: String,
        finishBlock: Runnable
    ) {
        Log.d("showAllAdsSequentiallyDirect", "show $placementKey")
        val configs = AdConfigManager.getInstance(activity).getConfig()
        val placements = configs?.placements
        val adItems = configs?.adItems

        val placement = placements?.get(placementKey)
        val withLoading = placement?.placementConfig?.withLoading ?: false
        val adDelay =
            (placement?.placementConfig?.delaySeconds ?: 1) * 1000L
        val host = activity as? AppCompatActivity ?: return

        val adKeys =
            placement?.orderedAds?.filter { key ->
                adItems?.get(key)?.enable == true
            }?.toMutableList() ?: mutableListOf()

        if (adKeys.isEmpty()) {
            finishBlock.run()
            return
        }

        val firstAdItem = adKeys.firstOrNull()
        val lastAdItem = adKeys.lastOrNull()

        val finishBlockOneShot = RunOnceRunnable(finishBlock)

        val adQueue = AdQueueManager(host, adKeys) { adKey, callback ->
            showInterstitial(
                activity, adKey, placementKey, true, {
                    if (adKey == lastAdItem || firstAdItem == lastAdItem) {
                        finishBlockOneShot.run()
                    }
                }) {
                callback()
            }
        }

        val requireReady = placement?.placementConfig?.requireReady ?: false

        if (!AdConfigManager.getInstance(activity).isEnabled) {
            finishBlock.run()
            return
        }

        if (!requireReady) {
            finishBlock.run()
            return
        }

        host.lifecycleScope.launch(TracingExceptionHandler()) {
            if (withLoading) {
                delay(adDelay)
            }
            adQueue.showNextAd()
        }
    }

    /**
     * Shows the pooled ad under lastAdKey. An empty lastAdKey, a missing ad or an interval not yet
     * passed each go through the callback's failure handler, which runs finishBlock and then
     * onAdDismiss. A host that is not an AppCompatActivity returns with neither block run.
     */
    fun showBackupInterstitial(
        activity: Activity,
        finishBlock: Runnable?,
        onAdDismiss: () -> Unit
    ) {

        // All three handlers clear a pending finish request. Only failure and dismissal report to
        // the caller, so once the ad shows, finishBlock and onAdDismiss wait until it closes.
        val callback = object : FullScreenCallback {
            override fun onAdFailedToShowFullScreenContent(message: String) {
                if (AdActivityFlags.finishRequested) {
                    AdActivityFlags.finishRequested = false
                    activity.finishActivity(1001)
                }
                finishBlock?.run()
                onAdDismiss.invoke()
            }

            override fun onAdShowedFullScreenContent(adNetwork: AdNetwork) {
                if (AdActivityFlags.finishRequested) {
                    AdActivityFlags.finishRequested = false
                    activity.finishActivity(1001)
                }
            }


            override fun onAdDismissedFullScreenContent(adNetwork: AdNetwork) {
                if (AdActivityFlags.finishRequested) {
                    AdActivityFlags.finishRequested = false
                    activity.finishActivity(1001)
                }
                finishBlock?.run()
                onAdDismiss.invoke()
            }
        }

        Log.d("InterstitialAds", "showBackupInterstitialInNeed")
        val hostActivity = activity as? AppCompatActivity

        if (lastAdKey.isNotEmpty() && loadedAds.containsKey(lastAdKey)) {
            Log.d("InterstitialAds", "showBackupInterstitialInNeed success $lastAdKey")
            val backupAd = loadedAds[lastAdKey]
            if (backupAd == null) {
                callback.onAdFailedToShowFullScreenContent("No ad loaded")
                return
            }

            // Example: interval 30 and last dismissal 10 s ago gives 10000 < 30000, so the backup
            // reports failure instead of showing.
            val intervalSetting = configManager.getConfig()?.configs?.interval ?: 30
            val intervalMillis = intervalSetting * 1000L
            if (System.currentTimeMillis() - lastShownAt < intervalMillis) {
                callback.onAdFailedToShowFullScreenContent("Interval does not matches")
                return
            }
            if (hostActivity == null) {
                return
            }
            // If the host is destroyed before this coroutine starts, the ad is not shown and
            // neither block runs.
            hostActivity.lifecycleScope.launch(PrintingExceptionHandler()) {
                backupAd.show(activity, callback)
            }
        } else {
            callback.onAdFailedToShowFullScreenContent("No ad loaded")
        }
    }


    /**
     * Shows only when isNativeLoaded passes for adItem, which also requires ads to be globally on
     * and the item's unit to be non-empty; otherwise only finishBlock runs.
     */
    fun showNativeInterstitial(
        activity: Activity, adItem: String, finishBlock: Runnable?,
        onAdDismiss: () -> Unit,
    ) {
        Log.d("NativeInterstitialAds", "showNativeInterstitial $adItem")
        if (isNativeLoaded(activity, adItem)) {
            showNativePlacement(activity, adItem, finishBlock, onAdDismiss)
        } else {
            finishBlock?.run()
        }
    }

    /**
     * Re-checks availability itself, but this check reads neither the global switch nor the item's
     * unit. The presenter's placementKey shadows the parameter and is the key used from then on.
     */
    fun showNativePlacement(
        activity: Activity, placementKey: String, finishBlock: Runnable?,
        onAdDismiss: () -> Unit,
    ) {
        val presenter =
            FullscreenNativeAdPresenter(activity, placementKey)
        Log.d("TAG::", "placementKey : $placementKey")
        val context = presenter.context

        val configManager = AdConfigManager.getInstance(context)
        val config = configManager.getConfig()

        val placementKey = presenter.placementKey
        val placementItem =
            config?.adItems?.get(placementKey)

        // Since && binds tighter than ||, this reads: the item is present and enabled, and either
        // its own native ad is loaded, or native_backup is configured and loaded.
        val isAvailable =
            placementItem != null && placementItem.enable &&
                    (AdManager.getInstance(context)
                        .isNativeAdLoaded(
                            placementKey = placementKey
                        ) ||
                            configManager
                                .getConfig()?.adItems?.get("native_backup") !=
                            null &&
                            AdManager.getInstance(
                                context
                            )
                                .isNativeAdLoaded(
                                    adKey = "native_backup"
                                ))

        if (isAvailable) {
            presenter.show(
                activity,
                object : FullScreenCallback {
                    // On failure, onAdDismiss runs before finishBlock, while dismissal below runs
                    // finishBlock first.
                    override fun onAdFailedToShowFullScreenContent(message: String) {
                        onAdDismiss.invoke()
                        if (AdActivityFlags.finishRequested) {
                            AdActivityFlags.finishRequested = false
                            activity.finishActivity(1001)
                        }
                        finishBlock?.run()
                    }

                    override fun onAdShowedFullScreenContent(adNetwork: AdNetwork) {}

                    override fun onAdDismissedFullScreenContent(adNetwork: AdNetwork) {
                        // A native dismissal also stamps lastShownAt, so it feeds the same
                        // interval throttle as pooled ads.
                        lastShownAt = System.currentTimeMillis()

                        finishBlock?.run()
                        onAdDismiss.invoke()
                        if (AdActivityFlags.finishRequested) {
                            AdActivityFlags.finishRequested = false
                            activity.finishActivity(1001)
                        }
                    }
                }
            )
        } else {
            finishBlock?.run()
        }
    }

    /**
     * Shows the placement's interstitial (pooled ads only), then runs finishBlock; finishBlock
     * also runs when nothing is shown.
     */
    fun show(activity: Activity, placementKey: String, finishBlock: Runnable) {
        // The throttle and requireReady checks in showAllAdsSequentially decide whether anything
        // is shown.
        showAllAdsSequentially(activity, placementKey, finishBlock)
    }

    /**
     * Loads the placement's first enabled ad item, then shows as [show] does. Every load outcome
     * leads to finishBlock.
     */
    fun loadAndShow(activity: Activity, placementKey: String, finishBlock: Runnable) {
        // Only the first enabled key is preloaded here; the placement's later keys are not loaded
        // by this call.
        val config = AdConfigManager.getInstance(activity).getConfig()
        val firstItem = config?.placements?.get(placementKey)?.orderedAds?.firstOrNull { key ->
            config.adItems?.get(key)?.enable == true
        }
        if (firstItem == null) {
            show(activity, placementKey, finishBlock)
            return
        }
        // preloadInterstitial runs its finishBlock on each outcome, including rejection of an
        // already pooled or loading unit, so show always follows. After an in-progress rejection,
        // show runs before that earlier load ends.
        preloadInterstitial(activity, firstItem) { show(activity, placementKey, finishBlock) }
    }
}
