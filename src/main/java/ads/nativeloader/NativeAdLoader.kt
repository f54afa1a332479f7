/*
 * Loads native ads described by a remote ad config into an in-memory cache and later shows them in
 * a NativeAdView inside a fragment. A placement resolves to its first enabled ad item whose key
 * starts with "native" or "fsn". That item resolves to a unit key, and the unit key resolves to a
 * list of network entries that loadNativeInternal tries in order until one loads. A loaded ad is
 * stored in nativeCache and shown at most once by showNativeAdItem, which then reloads the same
 * item, can fall back to a backup item, and can schedule an auto-close that swaps in a fallback
 * item. loadingUnits is shared by the load paths to refuse a second load of a unit already in
 * flight; the state lives in plain collections with no locking.
 */
package ads.nativeloader

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import holder.AdDebugHolder
import app.ads.AdNetwork
import app.ads.ResultCallback
import app.ads.config.AdConfigManager
import app.ads.config.AdItem
import app.ads.config.AdUnitItem
import admob.AdmobNativeAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nativead.AdLoadListener
import nativead.NativeAdData
import nativead.OnCloseListener
import tracking.NativeAdTracker
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Cache and in-flight set are instance fields, so two loaders neither see each other's ads nor
 * block each other's loads.
 */
class NativeAdLoader(val context: Context) {
    val configManager: AdConfigManager = AdConfigManager.getInstance(context)
    /**
     * Keyed by unit key (AdItem.unit), not by item key, so items sharing one unit share one cached
     * ad; each entry holds one ad and is removed once shown.
     */
    val nativeCache = HashMap<String, NativeAdData>()
    /**
     * Unit keys whose waterfall is running; added in loadNativeInternal and removed by the wrapper
     * callback in loadNativeByItem on either outcome.
     */
    val loadingUnits = LinkedHashSet<String>()
    /**
     * Empty by default, which keeps the backup branch of showNativeAdItem from running; nothing in
     * this class assigns it.
     */
    var backupMediaUnitId: String = ""

    /**
     * Kiểm tra xem đã có ad cache cho placement hoặc item hay chưa.
     * Chỉ cần 1 trong 2 tham số.
     */
    fun hasCachedAd(placementId: String? = null, itemId: String? = null): Boolean {
        // Branches are tried in order, so when both ids are given the placement wins and itemId is
        // ignored; with neither, the answer is false.
        return when {
            placementId != null -> {
                val config = AdConfigManager.getInstance(context).config
                val placements = config?.placements
                val adItems = config?.adItems
                val orderedAds = buildList {
                    placements?.get(placementId)?.orderedAds?.forEach { adKey ->
                        if (adItems?.get(adKey)?.enable == true) {
                            add(adKey)
                        }
                    }
                    // Only native-style keys count: with placement ads [inter_x, native_a], both
                    // enabled, inter_x is dropped and native_a is chosen.
                    removeAll { !it.startsWith("native") && !it.startsWith("fsn") }
                }
                // An empty list makes firstOrNull() null, which toString() turns into the text
                // "null" used as item key; a missing item or unit falls back to "" as the cache
                // key.
                val unitId = adItems?.get(orderedAds.firstOrNull().toString())?.unit ?: ""
                nativeCache.containsKey(unitId)
            }

            itemId != null -> {
                val config = AdConfigManager.getInstance(context).config
                val adItems = config?.adItems
                val unitId = adItems?.get(itemId)?.unit ?: ""
                nativeCache.containsKey(unitId)
            }

            else -> false
        }
    }

    fun loadNativeByItem(context: Context, id: String, callback: ResultCallback<NativeAdData>?) {
        Log.d("TAG::", "loadAdNativeByItem: $id")
        val config = AdConfigManager.getInstance(context).config
        val item = config?.adItems?.get(id)
        // A missing item counts as disabled, so unknown ids end here with the same error as a
        // switched-off item.
        val isEnable = item?.enable ?: false
        val unitId = item?.unit ?: ""

        if (!isEnable) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $id Load native on no ad config")
            return
        }

        var units: List<AdUnitItem>? = null
        if (config != null && unitId.isNotEmpty()) {
            units = config.units?.get(unitId)
        }
        if (units == null) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $id Load native on no ad config")
            return
        }

        // Copied because loadNativeInternal removes entries as networks fail; the list held by the
        // config stays intact.
        val adUnits = ArrayList(units)
        if (adUnits.isEmpty()) {
            callback?.onError(NullPointerException("Load native on no ad config"))
            Log.d("TAG::", "loadNative: $id Load native on no ad config")
            return
        }

        // The guard is per unit, so two items pointing at one unit cannot load in parallel; the
        // unit itself is added to loadingUnits inside loadNativeInternal.
        if (loadingUnits.contains(unitId)) {
            Log.d("TAG::", "load: $id has unit $unitId - Reject loading already in progress ")
            callback?.onError(NullPointerException("Reject loading already in progress "))
            return
        }

        loadNativeInternal(context, unitId, adUnits, object : ResultCallback<NativeAdData> {
            override fun onSuccess(data: NativeAdData) {
                // A new ad overwrites any ad already cached for this unit.
                nativeCache[unitId] = data
                loadingUnits.remove(unitId)
                Log.d("TAG::", "onSuccess: $data $unitId")
                callback?.onSuccess(data)
            }

            override fun onError(e: NullPointerException) {
                callback?.onError(e)
                loadingUnits.remove(unitId)
            }
        })
    }

    /**
     * Load native ad theo placement hoặc item.
     * Chỉ cần 1 trong 2 tham số (placementId hoặc itemId), còn lại bỏ trống.
     */
    fun loadNativeByPlacement(
        context: Context,
        placementId: String? = null,
        itemId: String? = null,
        callback: ResultCallback<NativeAdData>? = null
    ) {
        val config = configManager.config
        // The global ad switch is checked only here. loadNativeByItem does not check isEnabled
        // itself.
        if (config == null || !configManager.isEnabled) {
            callback?.onError(NullPointerException("Load native on ad disabled"))
            Log.d("TAG::", "loadNative: $placementId Load native on ad disabled")
            return
        }
        when {
            placementId != null -> {
                // Same item resolution as in hasCachedAd; when nothing qualifies, the text "null"
                // is passed on as the item key.
                val placements = AdConfigManager.getInstance(context).config?.placements
                val adItems = AdConfigManager.getInstance(context).config?.adItems
                val orderedAds = buildList {
                    placements?.get(placementId)?.orderedAds?.forEach { adKey ->
                        if (adItems?.get(adKey)?.enable == true) {
                            add(adKey)
                        }
                    }
                    removeIf { !it.startsWith("native") && !it.startsWith("fsn") }
                }
                loadNativeByItem(
                    context,
                    orderedAds.firstOrNull().toString(),
                    callback
                )
            }

            itemId != null -> {
                loadNativeByItem(context, itemId, callback)
            }

            else -> {
                callback?.onError(NullPointerException("No arguments pass"))
            }
        }
    }

    fun loadNativeWithCallback(
        activity: Context,
        placementId: String?,
        itemId: String?,
        runnable: Runnable?
    ) {
        // Success and failure run the same runnable, so the caller learns only that the attempt
        // ended, not whether an ad is now cached.
        loadNativeByPlacement(activity, placementId, itemId, object : ResultCallback<NativeAdData> {
            override fun onSuccess(data: NativeAdData) {
                runnable?.run()
            }

            override fun onError(e: NullPointerException) {
                runnable?.run()
            }
        })
    }

    fun loadNativeInternal(
        context: Context,
        unit: String,
        units: MutableList<AdUnitItem>,
        callback: ResultCallback<NativeAdData>?
    ) {
        // Disabled entries are skipped but never removed. Example: [A disabled, B, C] tries B, on
        // failure C, then finds nothing enabled and reports an error.
        val item = units.firstOrNull { it.enable }

        if (item == null) {
            callback?.onError(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unit Ads unit is null")
            return
        }

        val type = AdNetwork.fromValue(item.adNetwork)
        val id = item.adUnit

        val adNative: NativeAdData? = when {
            type === AdNetwork.ADMOB -> {
                // With the debug config on, AdMob loads the test unit instead of the configured
                // id.
                if (AdDebugHolder.config?.debug == true) AdmobNativeAd("ca-app-pub-3940256099942544/2247696110")
                else AdmobNativeAd(id)
            }

            // Facebook and in-house (VELTELIX) natives are not part of this build: their units
            // end the waterfall like an unknown network.

            else -> null
        }

        // A unit of a network without a loader ends the waterfall here instead of moving on to the
        // next entry.
        if (adNative == null) {
            callback?.onError(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unit Ads unit is null")
            return
        } else {
            // On retries the unit is already present, so it is added once per waterfall.
            if (!loadingUnits.contains(unit)) {
                loadingUnits.add(unit)
                Log.d("TAG::", "loadNativeInternal: add $unit to loading queue")
            }

            adNative.load(context, object : AdLoadListener {
                override fun onFailed() {
                    // Null when the context is not an AppCompatActivity: the waterfall then goes on
                    // without the delay.
                    val activity = context as? AppCompatActivity
                    // Tải waterfall khi native thất bại
                    val delayWaterfall = configManager.config?.configs?.delayWaterfallCall ?: 0
                    if (delayWaterfall > 0 && activity != null) { // Nếu có thời gian delay thì delay tải waterfall
                        // The delayed retry runs in the host's lifecycleScope. If that scope is
                        // cancelled first, the load ends with an error.
                        activity.lifecycleScope.launch {
                            delay(delayWaterfall.toLong())
                            // The failed entry is dropped so that firstOrNull picks the next
                            // enabled one on the retry.
                            units.remove(item)
                            loadNativeInternal(context, unit, units, callback)
                        }.invokeOnCompletion { if (it != null) callback?.onError(NullPointerException("Load cancelled")) }
                    } else { // Nếu không có thời gian delay thì gọi tiếp tải waterfall
                        // Without a delay the next entry is tried at once, from inside the failing
                        // ad's callback.
                        units.remove(item)
                        loadNativeInternal(context, unit, units, callback)
                    }
                }


                // No cache write happens here; the wrapper callback from loadNativeByItem stores
                // the ad.
                override fun onLoaded(data: NativeAdData) {
                    callback?.onSuccess(data)
                    Log.d("TAG::", "loadNativeInternal: $unit onSuccess")
                }
            })
        }
    }

    /**
     * Show native ad theo placement hoặc item.
     * Chỉ cần 1 trong 2 tham số (placementId hoặc itemId), còn lại bỏ trống.
     */
    @SuppressLint("VisibleForTests")
    fun showNativeAdPlacement(
        fragment: Fragment,
        handler: Handler?,
        placementId: String?,
        itemId: String?,
        adNativeView: NativeAdView,
        autoClose: Boolean
    ) {
        // The let block yields Unit whenever placementId is set, so the run branch and itemId are
        // used only when placementId is null.
        placementId?.let { pId ->
            Log.d("TAGZ::", "showNativeAdPlacementInternal: $pId")
            val placements = AdConfigManager.getInstance(this.context).config?.placements
            val adItems = AdConfigManager.getInstance(this.context).config?.adItems
            val placementConfig = placements?.get(pId)
            // A placement without isShowWhenReady counts as false, and its view is hidden.
            val showWhenReady = placementConfig?.placementConfig?.isShowWhenReady ?: false
            val orderedAds = buildList {
                placementConfig?.orderedAds?.forEach { adKey ->
                    if (adItems?.get(adKey)?.enable == true) {
                        add(adKey)
                    }
                }
                removeIf { !it.startsWith("fsn") && !it.startsWith("native") }
            }
            val adsPlacementId = orderedAds.firstOrNull().toString()

            // Returns from the whole function when the fragment is detached, leaving visibility
            // unchanged.
            val context = fragment.context ?: return
            if (!AdConfigManager.getInstance(context).isEnabled) adNativeView.visibility = View.GONE
            else if (!showWhenReady) adNativeView.visibility = View.GONE
            else showNativeAdItem(fragment, handler, adsPlacementId, adNativeView, autoClose)
        } ?: run {
            itemId?.let { item ->
                showNativeAdItem(fragment, handler, item, adNativeView, autoClose)
            }
        }
    }

    /**
     * Show native ad theo item.
     */
    @SuppressLint("VisibleForTests")
    fun showNativeAdItem(
        fragment: Fragment,
        handler: Handler?,
        key: String,
        adNativeView: NativeAdView,
        autoClose: Boolean
    ) {
        Log.d("TAGZ::", "showNativeAdItemInternal : $key")
        val config = AdConfigManager.getInstance(context).config
        val adItems = config?.adItems
        val adItem = adItems?.get(key)
        // The backup item is always looked up under the fixed key "native_backup".
        val adItemBackup = adItems?.get("native_backup")

        // Disabled or unknown items return without touching the view's visibility.
        if (adItem == null || !adItem.enable) {
            Log.d("TAG::", "Ad placement is not enable")
            return
        }

        val unitId = adItem.unit ?: ""
        val isTrackingEnabled = adItem.nativeConfig?.trackingEnabled ?: false

        if (unitId.isEmpty()) {
            Log.d("TAG::", "Ad unit is empty")
            return
        }

        // The first unit entry that carries a ctrConfigV2 supplies the strategy; configs on later
        // entries are ignored.
        val ctrConfigStrategy =
            config?.units?.get(unitId)?.firstNotNullOfOrNull { it.ctrConfigV2 }
        // Lấy cấu hình CTR v2 cho quảng cáo dự phòng nếu có
        val ctrConfigBackUp =
            adItemBackup?.unit?.let { backupKey ->
                config?.units?.get(backupKey)
                    ?.firstNotNullOfOrNull { it.ctrConfigV2 }
            }

        if (key != "native_backup") {
            val setupAdItems = AdConfigManager.getInstance(context).config?.adItems
            Log.d("TAG::", "setupNativeConfigByAdItem: $key")
            val primaryItem = setupAdItems?.get(key)
            val backupItem = setupAdItems?.get("native_backup")
            // Read before the show below removes the ad from the cache, so the view learns whether
            // the primary was ready.
            val isPrimaryLoaded = hasCachedAd(null, key)
            adNativeView.setAdItem(primaryItem)
            adNativeView.setBackupAdItem(backupItem)
            adNativeView.setNativePrimaryKeyLoaded(isPrimaryLoaded)
            if (ctrConfigStrategy != null) {
                adNativeView.setNativeManagementCtr(ctrConfigStrategy)
            }
            if (ctrConfigBackUp != null) {
                adNativeView.setNativeBackupManagementCtr(ctrConfigBackUp)
            }
        }

        val isBackupEnabled = adItemBackup?.enable ?: false

        if (nativeCache.containsKey(unitId)) {
            nativeCache[unitId]?.let {
                adNativeView.visibility = View.VISIBLE
                val fragmentName = fragment.javaClass.simpleName
                if (isTrackingEnabled) {
                    // The key joins fragment class and unit, e.g. "HomeFragment_unitA". A record
                    // with startMillis above 0 is running and left alone; otherwise a new record
                    // starts now and keeps the earlier totalSeconds, so time adds up across shows.
                    val key = "${fragmentName}_$unitId"
                    val record = NativeAdTracker.records[key]
                    if (record != null && record.startMillis > 0L) {
                        Log.d("NativeAdTracker", "Already tracking: $key \u2794 skip start")
                    } else {
                        val totalSeconds = record?.totalSeconds ?: 0L
                        NativeAdTracker.records[key] = NativeAdTracker.TrackingRecord(
                            System.currentTimeMillis(),
                            totalSeconds,
                        )
                        Log.d("NativeAdTracker", "Start tracking: $key")
                    }
                }
                // Shown, then removed, so each cached ad is displayed once.
                it.show(adNativeView)
                nativeCache.remove(unitId)
            }
            val currentContext = fragment.context ?: return
            // Refills the cache for the next show. This goes through the isEnabled check.
            loadNativeByPlacement(currentContext, null, key, null)
            // The caller's handler is reused so that the close button can clear its pending
            // auto-close.
            val mHandler = handler ?: Handler(Looper.getMainLooper())
            if (autoClose) scheduleAutoClose(
                fragment,
                mHandler,
                adItem,
                key,
                adNativeView
            )
        } else {
            // On a cache miss the view stays visible only through the backup branch; every other
            // outcome hides it.
            if (isBackupEnabled) {
                adNativeView.visibility = View.VISIBLE
                // The backup is shown only when backupMediaUnitId (an ad item key) is set and its
                // unit's ad is already cached.
                if (backupMediaUnitId.isNotEmpty() && hasCachedAd(itemId = backupMediaUnitId)) {
                    Log.d("TAGZ::", "showNativeBackupInternal: $backupMediaUnitId")
                    val config = AdConfigManager.getInstance(this.context).config
                    val adItems = config?.adItems
                    val adItemsBackup = adItems?.get(backupMediaUnitId)
                    val isAdBackupEnable = adItemsBackup?.enable ?: false
                    val unitId = adItemsBackup?.unit ?: ""

                    val context = fragment.context ?: return
                    if (!AdConfigManager.getInstance(context).isEnabled) adNativeView.visibility = View.GONE
                    else if (!isAdBackupEnable) adNativeView.visibility = View.GONE
                    else if (nativeCache.containsKey(unitId)) {
                        nativeCache[unitId]?.let {
                            adNativeView.visibility = View.VISIBLE
                            it.show(adNativeView)
                            nativeCache.remove(unitId)
                        }

                        // A fresh main-looper handler is used here instead of the one passed in,
                        // so a close clears only this schedule.
                        val mHandler = Handler(Looper.getMainLooper())
                        val adsItem = adItems?.get(key)
                        // The timer will show fallbackKey when set, otherwise the primary key;
                        // scheduleAutoClose derives the same key again from adsItem.
                        val fallbackKey = adsItem?.nativeConfig?.fallbackKey ?: ""

                        fragment.context?.let {
                            loadNativeByPlacement(it, null, backupMediaUnitId, null)
                            if (autoClose && adsItem != null) {
                                scheduleAutoClose(
                                    fragment,
                                    mHandler,
                                    adsItem,
                                    fallbackKey.ifEmpty { key },
                                    adNativeView
                                )
                            }
                        }
                    } else {
                        // The backup item is enabled but its unit holds no ad: hide the view and
                        // start loading it for a later show.
                        adNativeView.visibility = View.GONE
                        fragment.context?.let {
                            loadNativeByPlacement(it, null, backupMediaUnitId, null)
                        }
                    }
                } else adNativeView.visibility = View.GONE
            } else adNativeView.visibility = View.GONE
            // Runs after every cache miss whatever the backup did, calling loadNativeByItem
            // directly, so the global isEnabled switch is not checked on this path.
            fragment.context?.let {
                loadNativeByItem(it, key, null)
            }
        }
    }

    fun scheduleAutoClose(
        fragment: Fragment,
        handler: Handler,
        item: AdItem,
        key: String,
        adNativeView: NativeAdView
    ) {
        // Seconds; zero or missing posts no timer, but the close listener below is still
        // installed.
        val delay = item.nativeConfig?.autoCloseSeconds ?: 0
        val fallbackKey = item.nativeConfig?.fallbackKey ?: ""
        val trackingEnabled = item.nativeConfig?.trackingEnabled ?: false
        // The timer reads this flag in case its Runnable runs after the close button was pressed.
        val closed = AtomicBoolean(false)
        adNativeView.setOnClickButtonCloseListener(object : OnCloseListener {
            override fun onClose() {
                // Removes every pending callback and message on this handler, not only the
                // auto-close one.
                handler.removeCallbacksAndMessages(null)
                closed.set(true)
                val fragmentName = fragment.javaClass.simpleName
                if (trackingEnabled) {
                    val unitId = item.unit
                    val ctx = fragment.context ?: return
                    NativeAdTracker.stopTracking(ctx, fragmentName, unitId!!)
                }
            }
        })
        if (delay > 0) {
            // Example: autoCloseSeconds 10 posts the swap 10 000 ms later.
            handler.postDelayed({
                if (!closed.get()) {
                    val displayedKey = fallbackKey.ifEmpty { key }
                    val config = configManager.config
                    val adsFallback = config?.adItems?.get(displayedKey)
                    adsFallback?.let {
                        // autoClose is false so that the swapped-in ad schedules no further swap.
                        showNativeAdPlacement(
                            fragment,
                            handler,
                            null,
                            displayedKey,
                            adNativeView,
                            false
                        )
                    } ?: run { adNativeView.visibility = View.GONE }
                }
            }, delay * 1000L)

            // Registered only when a timer was posted; each such call adds another observer to the
            // fragment's lifecycle.
            val lifecycleObserver = AutoReleaseHandlerObserver(handler)
            fragment.lifecycle.addObserver(lifecycleObserver)
        }
    }
}
