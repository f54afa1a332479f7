/*
 * Coordinates ad loading and display for the app. One process-wide AdManager holds the
 * interstitial, native, banner and consent helpers, and the companion reads the remote ad config
 * from the AdConfigManager singleton, creating that singleton wherever it is still null. At start,
 * loadRemainingAds preloads interstitial, native, banner and open placements, picks a splash
 * format from the first enabled item of the "splash" placement, and calls showSplashAd once that
 * ad is ready; showSplashAd shows the ad and then runs onCompleteCallback. For a non-open splash
 * the app-open lifecycle observer is detached first and attached again by showInterstitial.
 * Banners go through loadAndShowBanner, which reuses a preloaded view or hands off to
 * bannerManager, and requestConsentInfo wraps the consent update of the User Messaging Platform.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.shimmer.ShimmerFrameLayout
import app.ads.callback.ConsentCallback
import app.ads.callback.BannerCallback
import app.ads.config.AdConfig
import app.ads.config.AdConfigManager
import app.ads.config.AdFormat
import app.ads.config.AdUnitItem
import ads.appopen.AppOpenManager
import ads.nativeloader.NativeAdLoader
import ads.nativeloader.PreloadInterstitialManager
import com.veltelix.ads.NativeAdView
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.valdetra.broken.screen.diamond.bg.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every lazy loader below is built from the context passed here. Because getInstance caches the
 * first instance, that first context is the one every loader receives.
 */
class AdManager(context: Context) {

    // --- Fields ---
    @get:JvmName("interstitialLoaderLazy")
    val interstitialLoader by lazy { PreloadInterstitialManager(context) }
    /**
     * Although this property is lazy, it is built during construction, because bannerManager on
     * the line declaring it reads it at once.
     */
    private val bannerLoader by lazy { BannerAdLoader(context) }
    /**
     * Receives reportNotLoaded calls from isAdLoaded and from the interstitial splash check in
     * loadRemainingAds, always keyed by item key or placement name.
     */
    private val failureLogger by lazy { AdUnitRegistry(context) }
    /**
     * Created eagerly and shared with bannerManager.
     */
    val nativeLoader = NativeAdLoader(context)
    val bannerManager = AdDisplayHelper(nativeLoader, bannerLoader)
    private val bannerCollapsibleLoader by lazy { NativeAdLoader(context) }
    /**
     * Handed to ConsentSuccessListener in requestConsentInfo.
     */
    private val consentProvider by lazy { ConsentUtils }

    /** The consent helper, for the settings screen's privacy options. */
    val consentManager: Lazy<ConsentUtils> = lazy { ConsentUtils }

    /**
     * Ends the splash flow. showSplashAd runs it when no ad is ready or after the ad, and
     * loadRemainingAds runs it directly when no splash format applies. It must be set before
     * loadRemainingAds runs, and showSplashAd reads its value when it is entered.
     */
    var onCompleteCallback: Runnable? = null
    /**
     * Set true just before the open splash ad is requested, and false when no splash format
     * applies.
     */
    var splashShowing = false
    var adsEnabled = true

    companion object {
        /**
         * The first getInstance call fills this; later calls return it and ignore their context
         * argument.
         */
        var instance: AdManager? = null

        /** The shared manager, created on first use. */
        @JvmStatic
        fun getInstance(context: Context): AdManager {
            return instance ?: AdManager(context).also { instance = it }
        }

        /**
         * True when an ad item of the placement has its interstitial pooled, so it can be shown
         * without loading first.
         */
        @JvmStatic
        fun isAdReady(activity: Activity, placementKey: String): Boolean {
            // getInstance here may create the shared manager with this activity as its context.
            val manager = getInstance(activity)
            val placement = AdConfigManager.getInstance(activity).getConfig()?.placements?.get(placementKey)
            // any stops at the first loaded item, and isAdLoaded reports each miss before that.
            // Example: orderedAds ["full_a", "full_b"] with only full_b's unit loaded reports
            // full_a and returns true. A missing config or placement gives false.
            return placement?.orderedAds?.any { manager.isAdLoaded(it) } ?: false
        }

        /** True when ads are on and the placement is enabled with an enabled ad item. */
        @JvmStatic
        fun isAdEnabled(activity: Activity, placementKey: String): Boolean {
            val configManager = AdConfigManager.getInstance(activity)
            val config = configManager.getConfig() ?: return false
            val placement = config.placements?.get(placementKey) ?: return false
            // A placement with no placementConfig counts as disabled here, while getActiveAdType
            // treats it as enabled. Each item is looked up by key in adItems, so an unknown key
            // counts as not enabled.
            return configManager.isEnabled && (placement.placementConfig?.enabled ?: false) &&
                (placement.orderedAds?.any { config.adItems?.get(it)?.enable == true } ?: false)
        }

        /**
         * Preloads in a fixed order: interstitials, the backup interstitial, natives, the backup
         * native, banners and open ads. It then starts the splash for the active format. In the
         * no-splash branch, onCompleteCallback runs synchronously before this method returns.
         */
        fun loadRemainingAds(manager: AdManager, activity: Activity) {
            // 初始化 AdConfigManager
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            // This value is used only for the log below; each later step reads
            // AdConfigManager.instance again.
            val configManager = AdConfigManager.instance!!

            // 确保 AdConfigManager 初始化后使用
            Log.d("TAG::", "loadDefaultAds: ${AdConfig.AdConfigCodec.toJson(configManager.getConfig())}")

            // 加载插页广告
            val interLoader = manager.getInterstitialLoader()
            Log.d("VeltelixPreloadInterstitial", "start loadRemainingInterstitial")

            // 确保插页广告的 AdConfigManager 可用
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            if (!AdConfigManager.instance!!.isEnabled) {
                Log.d("VeltelixPreloadInterstitial", "loadRemainingInterstitial start ad config not enable")
            } else {
                val interConfigManager = AdConfigManager.instance!!
                val placements = interConfigManager.getConfig()?.placements ?: emptyMap()
                val units = interConfigManager.getConfig()?.adItems ?: emptyMap()
                val splashPlacement = placements["splash"]
                // Keeps only enabled items whose key starts with "full", in placement order, so
                // the splash interstitial is the first of these.
                val orderedIds = splashPlacement?.orderedAds
                    ?.filter { units[it]?.enable == true }
                    ?.filter { it.startsWith("full") } ?: emptyList()
                // When no item qualifies, firstOrNull().toString() gives the key "null". Unless an
                // item has that key, splashAdUnit is then null, and every full item with a unit
                // counts as remaining.
                val splashAdUnit = units[orderedIds.firstOrNull().toString()]?.unit
                val remainingIds = LinkedHashSet<String>()

                // 只预加载与开屏插页使用不同广告单元的插页位
                units.filterKeys { it.startsWith("full") }.keys.forEach { id ->
                    if (units[id]?.unit != splashAdUnit) {
                        remainingIds.add(id)
                    }
                }

                if (remainingIds.isEmpty()) {
                    Log.d("VeltelixPreloadInterstitial", "loadRemainingInterstitial: No ad unit to load")
                } else {
                    // The item key is passed as the placement argument with no callback, so these
                    // loads only fill the interstitial pool.
                    remainingIds.forEach { placement ->
                        interLoader.preloadInterstitial(activity, placement, null)
                    }
                }
            }

            // The backup interstitial is requested even when isEnabled is false above.
            val backupInterstitial = manager.getInterstitialLoader()
            // lastAdKey is set before the preload starts.
            backupInterstitial.lastAdKey = "full_backup" // 设置备份插页广告
            backupInterstitial.preloadInterstitial(activity, "full_backup", null)

            // 加载原生广告
            val nativeAdManager = manager.nativeLoader
            Log.d("TAG::", "start loadRemainingNative")
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            if (!AdConfigManager.instance!!.isEnabled) {
                Log.d("TAG::", "loadRemainingNative start ad config not enable")
            } else {
                val nativeAdUnits =
                    AdConfigManager.instance!!.getConfig()?.adItems ?: emptyMap()
                val remainingNativeIds =
                    nativeAdUnits.filterKeys {
                        // Native keys are taken from adItems, not placements. Example: keys
                        // native_home, fsn_splash and fsn_exit give native_home and fsn_exit.
                        it.startsWith("native") ||
                            (it.startsWith("fsn") && it != "fsn_splash" && it != "splash_native_backup")
                    }
                        .keys
                        .toSet()
                if (remainingNativeIds.isEmpty()) {
                    Log.d("TAG::", "loadRemainingNative: No ad unit to load")
                } else {
                    remainingNativeIds.forEach { placement ->
                        nativeAdManager.loadNativeByPlacement(activity, null, placement)
                    }
                }
            }
            // Like the interstitial backup, native_backup loads regardless of isEnabled.
            nativeAdManager.backupMediaUnitId = "native_backup"
            nativeAdManager.loadNativeByPlacement(activity, "native_backup")


            // Rewarded and rewarded-interstitial ads are not preloaded: nothing in the app shows them.

            // 加载横幅广告（preload）
            val bannerLoader = manager.bannerLoader
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            val preloadBanner =
                AdConfigManager.instance!!.getConfig()?.configs?.preloadBanner ?: false
            // Banners are preloaded only when configs.preloadBanner is true. A missing config
            // skips this whole step.
            if (preloadBanner) {
                Log.d("TAG::", "start loadRemainingBanner")
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = AdConfigManager(activity)
                }
                if (!AdConfigManager.instance!!.isEnabled) {
                    Log.d("TAG::", "loadRemainingBanner start ad config not enable")
                } else {
                    val bannerPlacements =
                        AdConfigManager.instance!!.getConfig()?.placements
                            ?: emptyMap()
                    val remainingBannerIds =
                        bannerPlacements.filterKeys { it.startsWith("banner") }
                            .keys
                            .toSet()
                    if (remainingBannerIds.isEmpty()) {
                        Log.d("TAG::", "loadRemainingBanner: No ad unit to load")
                    } else {
                        remainingBannerIds.forEach { placement ->
                            bannerLoader.loadAd(activity, null, placement)
                        }
                    }
                }
            }

            // 加载开屏广告
            val activeAdType =
                getActiveAdType(activity)
            // Open placements are preloaded only when the splash is not an open ad, and this
            // includes the case with no splash format at all.
            if (activeAdType != AdFormat.OPEN) {
                // OpenAdManager.getInstance is called before each AppOpenManager.instance!! in
                // this file.
                OpenAdManager.getInstance(activity)
                val appOpenAdManager = AppOpenManager.instance!!
                // Stops the app-open manager from receiving process lifecycle events.
                // showInterstitial adds it back once the splash path ends, or at once in the else
                // branch below.
                ProcessLifecycleOwner.get().lifecycle.removeObserver(appOpenAdManager)
                val openAdManager = OpenAdManager.getInstance(activity)
                Log.d("TAG::", "start loadDefaultOpenAds")
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = AdConfigManager(activity)
                }
                if (!AdConfigManager.instance!!.isEnabled) {
                    Log.d("TAG::", "loadDefaultOpenAds start ad config not enable")
                } else {
                    val openPlacements =
                        AdConfigManager.instance!!.getConfig()?.placements
                            ?: emptyMap()
                    val openRemainingIds =
                        openPlacements.filterKeys { it.startsWith("open") }
                            .keys
                            .toSet()
                    if (openRemainingIds.isEmpty()) {
                        Log.d("TAG::", "loadDefaultOpenAds: No ad unit to load")
                    } else {
                        openRemainingIds.forEach { placement ->
                            openAdManager.loadAd(placement, null)
                        }
                    }
                }
            }

            // 确定并处理活动广告
            val activeAdTypeForSplash =
                getActiveAdType(activity)
            // getActiveAdType is evaluated again from the current config to choose the splash
            // path.
            when (activeAdTypeForSplash) {
                AdFormat.INTERSTITIAL -> {
                    val callback = Runnable { manager.showSplashAd(activity) }
                    val loader = manager.getInterstitialLoader()
                    val placements = loader.configManager.getConfig()?.placements
                    val units = loader.configManager.getConfig()?.adItems
                    val splashPlacement = placements?.get("splash")
                    val availableAds = splashPlacement?.orderedAds
                        ?.filter { units?.get(it)?.enable == true }
                        ?.filter { it.startsWith("full") } ?: emptyList()
                    val adUnitId =
                        units?.get(availableAds.firstOrNull().toString())?.unit ?: ""
                    var hasAdUnit = true
                    // The pool is keyed by ad unit, not item key. A miss is reported under
                    // "splash" and the splash interstitial is requested with showSplashAd as its
                    // callback. A hit shows it at once.
                    if (!loader.loadedAds.containsKey(adUnitId)) {
                        manager.failureLogger.reportNotLoaded("splash")
                        hasAdUnit = false
                    }
                    if (hasAdUnit) {
                        callback.run()
                    } else {
                        manager.getInterstitialLoader().preloadInterstitial(activity, "splash", callback)
                    }
                }

                AdFormat.OPEN -> {
                    manager.splashShowing = true
                    val callback =
                        ActivityAdCallback(activity, manager, Runnable { manager.showSplashAd(activity) })
                    val openAdManager = OpenAdManager.getInstance(activity)
                    // ActivityAdCallback receives the activity, this manager and a runnable that
                    // calls showSplashAd, and is passed to the open-ad load for "splash".
                    openAdManager.loadAd("splash", callback)
                }

                AdFormat.FULLSCREEN_NATIVE -> {
                    val onLoadCallback = Runnable { manager.showSplashAd(activity) }
                    // "splash" is passed as the placement, so any native cached for that placement
                    // counts.
                    if (isNativeAdLoaded(manager, "splash")) {
                        onLoadCallback.run()
                    } else {
                        manager.nativeLoader.loadNativeWithCallback(
                            activity,
                            "splash",
                            null,
                            onLoadCallback
                        )
                    }
                }

                else -> {
                    manager.splashShowing = false
                    // No splash runs, so the app-open observer removed above is attached again.
                    (activity as? FragmentActivity)?.let { manager.showInterstitial(it) }
                    // This runs synchronously inside loadRemainingAds, after the observer has been
                    // added back.
                    manager.onCompleteCallback?.run()
                }
            }
        }

        // 在广告加载期间显示的灰色闪烁占位
        fun createShimmerPlaceholder(container: ViewGroup): ShimmerFrameLayout {
            // Fills the container's width and wraps its content height. The gray TextView inside
            // is banner_height tall, so the placeholder takes up the same height as a banner.
            val placeholder = ShimmerFrameLayout(container.context).apply {
                layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            placeholder.startShimmer()
            container.addView(placeholder)
            val view = TextView(container.context)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                container.context.resources.getDimensionPixelSize(R.dimen.banner_height)
            )
            view.setBackgroundColor(Color.GRAY)
            placeholder.addView(view)
            // The placeholder is returned already attached and shimmering.
            return placeholder
        }

        /**
         * Reads placementConfig.active for the placement. A missing config, placement or
         * placementConfig gives false. showSplashAd uses this value to choose between sequential
         * and single display.
         */
        fun isAutoShowEnabled(context: Activity, placement: String): Boolean {
            // 初始化 AdConfigManager
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(context)
            }

            // 获取 AdConfigManager 实例
            val manager = AdConfigManager.instance!!
            val placementConfig = manager.getConfig()
            val placements = placementConfig?.placements

            // 查找对应的 placement
            val foundPlacement = placements?.get(placement)
            return foundPlacement?.placementConfig?.active ?: false
        }

        fun showNativeAd(
            manager: AdManager,
            fragment: Fragment,
            placement: String? = null,
            container: NativeAdView,
            adUnit: String? = null
        ) {
            // No Handler and no explicit ad unit beyond adUnit are passed, and true is the final
            // argument, as in showFragmentNativeAd.
            manager.nativeLoader.showNativeAdPlacement(fragment, null, placement, adUnit, container, true)
        }

        fun isNativeAdLoaded(manager: AdManager, placement: String? = null, adUnit: String? = null): Boolean {
            // Both the placement and the ad unit are passed through. The member overload passes
            // only a key in the second position.
            return manager.nativeLoader.hasCachedAd(placement, adUnit)
        }

        /**
         * The format comes from the prefix of the unit value of the first enabled splash item, not
         * from its key. It returns null when the config, placement or enabled item is missing,
         * when the placement's enabled flag is false, or when the prefix is unknown. A missing
         * placementConfig counts as enabled.
         */
        fun getActiveAdType(activity: Activity): AdFormat? {
            // 1. Ensure AdConfigManager is initialized
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }

            // 2. Retrieve placements and units
            val manager = AdConfigManager.instance!!
            val placements = manager.getConfig()?.placements
            val units = AdConfigManager.instance!!.getConfig()?.adItems

            // 3. Get the splash placement
            val splashPlacement = placements?.get("splash")

            // 4. Filter enabled ad units
            val enabledAds = splashPlacement?.orderedAds?.filter { units?.get(it)?.enable == true } ?: emptyList()

            // 5. Get the configuration of the first enabled ad unit
            val adUnitConfig = units?.get(enabledAds.firstOrNull().toString())

            // 6. Check if splash placement is enabled
            if (splashPlacement != null && adUnitConfig != null) {
                val placementSettings = splashPlacement.placementConfig
                if ((placementSettings == null || placementSettings.enabled) && adUnitConfig.enable) {
                    val adUnit = adUnitConfig.unit
                    // Example: unit "open_main" gives OPEN, "full_x" gives INTERSTITIAL, and
                    // "fsn_x" or "native_x" gives FULLSCREEN_NATIVE. The prefixes are tested in
                    // that order.
                    return when {
                        adUnit.startsWith("open") -> AdFormat.OPEN
                        adUnit.startsWith("full") -> AdFormat.INTERSTITIAL
                        adUnit.startsWith("fsn") || adUnit.startsWith("native") -> AdFormat.FULLSCREEN_NATIVE
                        else -> null
                    }
                }
            }
            return null
        }
    }

    /** placementKey and adKey name an ad item; the first non-null one is checked. */
    fun isNativeAdLoaded(placementKey: String? = null, adKey: String? = null): Boolean =
        nativeLoader.hasCachedAd(null, placementKey ?: adKey)

    /**
     * Delegates to the companion overload with no ad unit.
     */
    fun showNativeAd(fragment: Fragment, placementKey: String?, nativeAdView: NativeAdView) =
        showNativeAd(this, fragment, placementKey, nativeAdView)

    /** True when the user must be offered the privacy options form (settings screen). */
    fun isPrivacyOptionsRequired(activity: Activity): Boolean =
        UserMessagingPlatform.getConsentInformation(activity).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    // --- Consent Management ---
    fun hasConsent(activity: Activity): Boolean {
        // Reading this property initializes the lazy; its value is not used here.
        consentProvider
        val consentStatus = UserMessagingPlatform.getConsentInformation(activity).consentStatus
        // NOT_REQUIRED and OBTAINED count as consent. UNKNOWN and REQUIRED do not, so this is
        // false before the first consent update.
        return when (consentStatus) {
            ConsentInformation.ConsentStatus.NOT_REQUIRED,
            ConsentInformation.ConsentStatus.OBTAINED,
                -> true

            else -> false
        }
    }

    // --- Ad Loading and Display ---
    fun showInterstitial(activity: FragmentActivity) {
        // An interstitial or fullscreen-native splash, or none, reattaches the app-open observer
        // here; an open splash attaches it in showSplashAd.
        if (getActiveAdType(activity) != AdFormat.OPEN) {
            // 重新注册开屏广告观察者时暂时跳过展示
            OpenAdManager.getInstance(activity).appOpenManager.skipShow = true
            // addObserver on a lifecycle that is already started sends the missed events to the
            // observer synchronously. skipShow stays true during that call so those events can be
            // told apart, and is cleared right after.
            OpenAdManager.getInstance(activity)
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager.instance!!)
            OpenAdManager.getInstance(activity).appOpenManager.skipShow = false
        }
    }

    /**
     * The first call builds the lazy interstitial loader. Java callers can also reach it through
     * interstitialLoaderLazy.
     */
    fun getInterstitialLoader(): PreloadInterstitialManager {
        return interstitialLoader
    }

    /**
     * id is an ad item key; it is resolved to its unit, checked against loaded ads, and reported
     * when absent.
     */
    fun isAdLoaded(id: String): Boolean {
        // Resolves the item key to its unit and checks that unit in the loader's loadedAds map,
        // which is keyed by unit.
        val loader = getInterstitialLoader()
        val configManager = loader.configManager
        configManager.getConfig()
        val units = configManager.getConfig()?.adItems

        val loadedAds = loader.loadedAds
        val unit = units?.get(id)
        // An unknown key or a missing config gives "" here, which counts as not loaded.
        val adUnitId = unit?.unit ?: ""
        val isLoaded = loadedAds.containsKey(adUnitId)
        if (!isLoaded) {
            // Every miss is reported, so callers that poll this method report each time.
            failureLogger.reportNotLoaded(id)
        }
        return isLoaded
    }

    /**
     * Shows a banner for a placement in adContainer, either from a preloaded view or through
     * bannerManager.showBanner. Except for the hand-off to showBanner, every path calls the
     * callback exactly once, either onBannerLoaded or onBannerFailed. Some failure paths also hide
     * the container.
     */
    fun loadAndShowBanner(
        activity: FragmentActivity,
        adContainer: ViewGroup,
        placement: String,
        callback: BannerCallback?
    ) {
        // Initialize AdConfigManager if needed
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        val placements = AdConfigManager.instance!!.getConfig()?.placements
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(activity)
        }
        val units = AdConfigManager.instance!!.getConfig()?.adItems

        // Find the placement and filter ordered ads
        val placementData = placements?.get(placement)
        val orderedIds = placementData?.orderedAds
            ?.filter { units?.get(it)?.enable == true }
            ?: emptyList()
        // With no enabled item, the key becomes "null", adUnitId stays "", and the banner fails at
        // the check below.
        val defaultId = orderedIds.firstOrNull().toString()
        val adUnitData = units?.get(defaultId)
        val isConfigured = placementData?.placementConfig?.enabled ?: false
        val adUnitId = adUnitData?.unit ?: ""

        // The placement must exist with placementConfig.enabled true, since a missing
        // placementConfig counts as disabled here, and must resolve to a non-empty unit.
        if (isConfigured && adUnitId.isNotEmpty()) {
            Log.d("TAG::", "loadAndShowBanner: $adUnitId")

            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            val config = AdConfigManager.instance!!.getConfig()
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            val configManager = AdConfigManager.instance!!

            // Check if ads are enabled and configured
            if (configManager.isEnabled && config != null) {
                val collections = config.units
                val bannerIds =
                    if (adUnitId.isNotEmpty() && collections != null && collections.containsKey(adUnitId)) {
                        collections[adUnitId]!!
                    } else {
                        null
                    }

                // Handle case where bannerIds is null
                if (bannerIds == null) {
                    adContainer.visibility = View.GONE
                    callback?.onBannerFailed()
                    return
                }

                // The list is copied into an ArrayList because showBanner takes one.
                val bannerIdList = ArrayList<AdUnitItem>()
                bannerIdList.addAll(bannerIds)

                // At least one AdUnitItem in the list must be enabled. Otherwise the banner fails
                // and the container is hidden.
                if (bannerIdList.isNotEmpty() && bannerIdList.any { it.enable }) {
                    val preloadBanner = config.configs?.preloadBanner ?: false

                    // Handle preload and specific placement cases
                    if (preloadBanner && placement != "banner_splash") {
                        if (AdConfigManager.instance == null) {
                            AdConfigManager.instance = AdConfigManager(activity)
                        }
                        val preloadPlacements = AdConfigManager.instance!!.getConfig()?.placements
                        if (AdConfigManager.instance == null) {
                            AdConfigManager.instance = AdConfigManager(activity)
                        }
                        val preloadItems = AdConfigManager.instance!!.getConfig()?.adItems
                        val preloadPlacement = preloadPlacements?.get(placement)
                        val preloadIds = preloadPlacement?.orderedAds
                            ?.filter { preloadItems?.get(it)?.enable == true }
                            ?: emptyList()
                        val preloadItemKey = preloadIds.first().toString()
                        val bannerUnit = preloadItems?.get(preloadItemKey)
                        val preloadEnabled = preloadPlacement?.placementConfig?.enabled ?: false
                        val preloadUnitId = bannerUnit?.unit ?: ""

                        // Preloaded views are keyed by unit id. Example: if views hold U1, the
                        // view is taken and a new load for the placement starts. If U1 is missing
                        // but banner_backup is present, the backup is taken and both are reloaded.
                        // If neither is present, both loads start and this call fails.
                        val bannerView: View? = if (preloadEnabled && preloadUnitId.isNotEmpty()) {
                            // Retrieve preloaded banner
                            val banners = bannerLoader.views
                            var preloadedBanner: View? = banners[preloadUnitId]
                            if (preloadedBanner != null) {
                                banners.remove(preloadUnitId)
                                bannerLoader.loadAd(activity, null, placement)
                                preloadedBanner
                            } else if (bannerUnit?.enable == true) {
                                preloadedBanner = banners["banner_backup"]
                                if (preloadedBanner != null) {
                                    banners.remove("banner_backup")
                                    bannerLoader.loadAd(activity, null, "banner_backup")
                                    bannerLoader.loadAd(activity, null, placement)
                                    preloadedBanner
                                } else {
                                    bannerLoader.loadAd(activity, null, placement)
                                    bannerLoader.loadAd(activity, null, "banner_backup")
                                    null
                                }
                            } else null
                        } else null

                        // Display preloaded banner if available
                        if (bannerView != null) {
                            adContainer.apply {
                                visibility = View.VISIBLE
                                // Android does not let a view with a parent be added again, so the
                                // view is detached from its old parent first. removeAllViews
                                // clears every child of that parent, not only the banner.
                                val parentView = bannerView.parent as? ViewGroup
                                parentView?.removeAllViews() // Clear existing parent
                                addView(bannerView)
                            }
                            callback?.onBannerLoaded(bannerView)
                            return
                        }
                        // No preloaded view was available. The loads started above can only serve
                        // a later call.
                        callback?.onBannerFailed()
                        return
                    }

                    // Show new banner ad
                    adContainer.visibility = View.VISIBLE
                    bannerManager.showBanner(activity, placement, adUnitId, bannerIdList, adContainer, callback)
                    return
                }

                callback?.onBannerFailed()
                adContainer.visibility = View.GONE
            } else {
                adContainer.visibility = View.GONE
                callback?.onBannerFailed()
            }
        } else {
            callback?.onBannerFailed()
        }
    }

    /**
     * Requests a consent information update and forwards the result to consentCallback. The EEA
     * debug geography is set on every request, and the hashed IDs in deviceHashKeys are added as
     * test devices.
     */
    fun requestConsentInfo(
        activity: Activity,
        deviceHashKeys: List<String>?,
        allowIdfa: Boolean,
        consentCallback: ConsentCallback
    ) {
        // Use AtomicBoolean for thread-safe state management
        val consentSuccessCalled = AtomicBoolean(true)
        // Both flags start true and are handed to ConsentSuccessListener. The error lambda below
        // clears consentErrorCalled on its first run.
        val consentErrorCalled = AtomicBoolean(true)

        // Check consent status
        val hasConsent = ConsentUtils.hasFullConsent(activity)

        // Configure debug settings
        val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)

        deviceHashKeys?.forEach { hashKey ->
            debugSettingsBuilder.addTestDeviceHashedId(hashKey)
        }

        val debugSettings = debugSettingsBuilder.build()

        // Build consent parameters
        val consentRequestParams = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Request consent information
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            consentRequestParams,
            ConsentSuccessListener(
                consentInformation,
                consentCallback,
                consentProvider,
                activity,
                hasConsent,
                allowIdfa,
                consentSuccessCalled,
                consentErrorCalled
            ),
            {
                // getAndSet(false) lets only the first error reach onConsentFormError; any later
                // error is dropped.
                if (consentErrorCalled.getAndSet(false)) {
                    consentCallback.onConsentFormError(it)
                }
            }
        )
    }

    fun showFragmentNativeAd(fragment: Fragment, container: Handler, placement: String?, adContainer: NativeAdView) {
        // Same call as showNativeAd, except that the given Handler is passed in place of null.
        nativeLoader.showNativeAdPlacement(fragment, container, placement, null, adContainer, true)
    }

    /**
     * Shows the splash ad for the active format, read again from the config. The interstitial and
     * native paths show the ad under "splash" and finish through showInterstitial and then
     * onCompleteCallback. The open path shows the app-open ad, and any other format runs
     * onCompleteCallback at once.
     */
    fun showSplashAd(activity: Activity) {
        val adType = getActiveAdType(activity)
        if (listOf(
                AdFormat.INTERSTITIAL,
                AdFormat.FULLSCREEN_NATIVE
            )
                .contains(adType)
        ) {
            // The splash ends here either way, so the app-open observer that loadRemainingAds
            // removed is attached again before onCompleteCallback runs.
            val completeCallback = onCompleteCallback
            // completeCallback is read once here, so later changes to onCompleteCallback do not
            // reach this run.
            val callback = Runnable { (activity as? FragmentActivity)?.let { showInterstitial(it) }; completeCallback?.run() }
            val adKey = "splash"
            // isAdLoaded reports every miss, so each call here can report the splash placement's
            // items and "full_backup" as not loaded.
            val isSplashLoaded = isAdReady(activity, adKey)
            val isBackupLoaded = isAdLoaded("full_backup")
            val isSplashNativeLoaded = isNativeAdLoaded(this, "splash")
            val isNativeBackupLoaded = isNativeAdLoaded(this, null, "splash_native_backup")
            // Four sources are checked: the splash interstitial pool, "full_backup", a native
            // cached under the "splash" placement, and the "splash_native_backup" native. When
            // none is ready, the splash ends without showing an ad.
            if (!isSplashLoaded && !isSplashNativeLoaded && !isBackupLoaded && !isNativeBackupLoaded) {
                callback.run() // Proceed if no ads are loaded
                return
            }

            // When the placement is active, showAllAdsSequentiallyDirect is used; otherwise show
            // is called. Both get the "splash" key and the same finishing callback.
            if (isAutoShowEnabled(activity, adKey)) {
                val loaderInter = getInterstitialLoader()
                loaderInter.showAllAdsSequentiallyDirect(activity, adKey, callback)
            } else {
                val loaderInter = getInterstitialLoader()
                loaderInter.show(activity, adKey, callback)
            }
        } else if (adType == AdFormat.OPEN) {
            val callback = onCompleteCallback
            val appOpenManager = OpenAdManager.getInstance(activity).appOpenManager
            // When no open ad is available, onCompleteCallback runs directly and no observer or
            // show callback is set.
            if (!appOpenManager.isAdAvailable()) {
                callback?.run() // Proceed if no open ad is available
                return
            }
            // The finishing callback is wrapped in RunOnceRunnable, or left null when
            // onCompleteCallback is null, and handed to InterstitialShowCallback.
            val openCallback = InterstitialShowCallback(activity, this, callback?.let { RunOnceRunnable(it) })
            OpenAdManager.getInstance(activity)
            // showCallback is set before the observer is added and before showAdIfAvailable runs,
            // so it is already in place if either of them triggers a show.
            AppOpenManager.instance!!.showCallback = openCallback
            OpenAdManager.getInstance(activity)
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager.instance!!)
            OpenAdManager.getInstance(activity)
            AppOpenManager.instance!!.showAdIfAvailable(activity)
        } else {
            // This covers a null format and any format without a splash path.
            val callback = onCompleteCallback
            callback?.run() // No ads to show, proceed with callback
        }
    }

    /**
     * Drops the show callback that showSplashAd set on the app-open manager.
     */
    fun clearOpenAdCallback(activity: Activity) {
        OpenAdManager.getInstance(activity)
        AppOpenManager.instance!!.showCallback = null
    }
}
