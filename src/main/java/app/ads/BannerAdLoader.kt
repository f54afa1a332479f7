/*
 * Loads a banner view for a placement key and caches it per unit key. loadAd picks an enabled ad
 * item for the placement and checks that the placement is allowed and the config manager is
 * enabled. It then returns a cached view if there is one, or hands a copy of the unit's ad list to
 * loadCandidate. loadCandidate tries enabled units in list order through a provider, dropping each
 * failed one. A unit key stays in loadingKeys from the first attempt until success or exhaustion,
 * and another request for it during that time fails at once.
 */
package app.ads

import android.content.Context
import android.view.View
import app.ads.provider.AdProvider
import app.ads.callback.BannerCallback
import app.ads.config.AdConfigManager
import app.ads.config.AdUnitItem

class BannerAdLoader(context: Context) {

    /**
     * Reuses the shared AdConfigManager singleton and creates and registers one on first use;
     * loadAd repeats the same lookup with its own context.
     */
    private val configManager: AdConfigManager =
        (AdConfigManager.instance ?: AdConfigManager(context).apply { AdConfigManager.instance = this})

    /**
     * Loaded banner views keyed by unit key; an entry here makes later loadAd calls for that unit
     * return at once.
     */
    val views = HashMap<String, View>()
    /**
     * Unit keys with a load chain in flight, so two chains never start for one unit.
     */
    private val loadingKeys = LinkedHashSet<String>()

    // -----------------------------
    // Public entry
    // -----------------------------
    fun loadAd(
        context: Context,
        callback: BannerCallback?,
        placementKey: String
    ) {
        val configManager = AdConfigManager.instance ?: AdConfigManager(context).apply {
            AdConfigManager.instance = this
        }

        val config = configManager.getConfig()
        val placements = config?.placements
        val adItems = configManager.getConfig()?.adItems
        val placement = placements?.get(placementKey)
        val orderedAds = placement?.orderedAds

        // Keeps only ordered keys whose item is enabled and picks one at random. For example,
        // orderedAds [a, b, c] with only a and c enabled yields a or c, and repeated calls may
        // differ.
        val adItem = (if (placement != null && orderedAds != null) {
            orderedAds
                .filter { adItems?.get(it)?.enable == true }
                .shuffled()
        } else {
            emptyList()
        }).firstOrNull().toString()
            .run { adItems?.get(this) }

        // A missing placement config or allowed flag counts as false, and false ends in onFailed.
        val adLoadEnabled = placement?.placementConfig?.allowed ?: false

        // A missing item or unit gives an empty key, and the next check turns that into a failure.
        val unitKey = adItem?.unit ?: ""

        if (!adLoadEnabled || unitKey.isEmpty()) {
            callback?.onBannerFailed()
            return
        }

        val loadedConfig = this.configManager.getConfig()

        // Both the manager's enabled flag and a loaded config are needed before any network work.
        if (!this.configManager.isEnabled || loadedConfig == null) {
            callback?.onBannerFailed()
            return
        }

        // A cached view is served without a new request or any change to loadingKeys.
        val view = views[unitKey]
        if (views.containsKey(unitKey) && view != null) {
            callback?.onBannerLoaded(view)
            return
        }

        // A missing units map or key leaves the list null, so the request fails below.
        var adUnitList: List<AdUnitItem>? = null
        if (unitKey.isNotEmpty()) {
            val unitMap = loadedConfig.units
            if (unitMap != null && unitMap.containsKey(unitKey)) {
                adUnitList = unitMap[unitKey]!!
            }
        }
        // Copied into a new list because loadCandidate removes failed units from it, so the
        // config's own list is not shrunk.
        val candidates = ArrayList(adUnitList ?: emptyList())
        if (candidates.isNotEmpty() && candidates.any { it.enable }) {
            // A load already running for this unit makes this request fail instead of waiting for
            // that load.
            if (loadingKeys.contains(unitKey)) {
                callback?.onBannerFailed()
            } else {
                loadingKeys.add(unitKey)
                loadCandidate(context, placementKey, unitKey, candidates, callback)
            }
        } else {
            callback?.onBannerFailed()
        }
    }

    // -----------------------------
    // Load candidates
    // -----------------------------
    fun loadCandidate(
        context: Context,
        placementKey: String,
        unitKey: String,
        units: MutableList<AdUnitItem>,
        callback: BannerCallback?
    ) {
        // Failed units are removed from the list, so each call moves down it. For example, [A
        // disabled, B, C] tries B, then C, then fails.
        val item = units.firstOrNull { it.enable }
        if (item == null) {
            loadingKeys.remove(unitKey)
            callback?.onBannerFailed()
            return
        }

        // Only AdMob units get a provider, and any other network ends the chain with a failure
        // instead of moving to the next unit.
        val provider = when (AdNetwork.fromValue(item.adNetwork)) {
            AdNetwork.ADMOB -> AdProvider.create(item)
            else -> null
        }

        if (provider == null) {
            loadingKeys.remove(unitKey)
            callback?.onBannerFailed()
            return
        }

        val position = item.position
        // A collapsible position is passed only for collapsible items at top or bottom; for
        // example, position "top" with collapsible false gives null.
        val collapsiblePosition =
            if ((position == "top" || position == "bottom") && item.collapsible) position else null

        provider.loadBanner(context = context, callback = object : BannerCallback {
            override fun onBannerLoaded(view: View?) {
                callback?.onBannerLoaded(view)
                // The caller is notified before caching, and the cast requires a non-null view.
                views[unitKey] = view as View
                loadingKeys.remove(unitKey)
            }

            // Each failure drops the unit from this list and recurses, so the chain ends once no
            // enabled unit remains; the loading key stays until it ends.
            override fun onBannerFailed() {
                units.remove(item)
                loadCandidate(context, placementKey, unitKey, units, callback)
            }
        }, collapsiblePosition)
    }
}
