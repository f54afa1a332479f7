// The rewarded and rewarded-interstitial preloading of app.ads.AdManager (src/main/java/app/ads/AdManager.kt),
// out of the build with the rewarded loaders it calls: nothing in the app shows rewarded ads.
// (the rest of AdManager is in the build: src/main/java/app/ads/AdManager.kt)
            // 加载奖励广告
            val rewardLoader = manager.rewardLoader
            /**
             * Rewarded preloading: every placement whose key starts with "reward" gets its own
             * loadReward call.
             */
            Log.d("TAG::", "start loadRemainingReward")
            /**
             * The shared AdConfigManager is created from this activity on first use; both blocks
             * and both load methods repeat the check, so any of them may be the first to run.
             */
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            /**
             * With ads disabled nothing is loaded and no callback runs; this log line is the only
             * trace of the skip.
             */
            if (!AdConfigManager.instance!!.isEnabled) {
                Log.d("TAG::", "loadRemainingReward start ad config not enable")
            } else {
                // Reward, rewarded-interstitial, banner and open sections select by placement
                // keys, while the interstitial and native sections select by unit keys.
                val rewardPlacements =
                    AdConfigManager.instance!!.getConfig()?.placements
                        ?: emptyMap()
                // Keys are matched by prefix: "reward_home" is taken, while "inter_reward_home" is
                // not, since it begins with "inter". The key itself is passed on as the placement.
                val remainingRewardIds =
                    rewardPlacements.filterKeys { it.startsWith("reward") }
                        .keys
                        .toSet()
                // When there is no such placement, the only result is this log line.
                if (remainingRewardIds.isEmpty()) {
                    Log.d("TAG::", "loadRemainingReward: No ad unit to load")
                } else {
                    // Each placement gets its own call and callback, so one placement failing does
                    // not stop the others.
                    remainingRewardIds.forEach { placement ->
                        loadReward(rewardLoader, placement, activity)
                    }
                }
            }


            // 加载激励插页广告
            val rewardInterLoader = manager.rewardLoaderInter
            /**
             * This block runs whatever the rewarded block did, and reads the config again in the
             * same way.
             */
            Log.d("TAG::", "start loadRemainingRewardInter")
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            /**
             * The disabled case logs the same text as the rewarded block above.
             */
            if (!AdConfigManager.instance!!.isEnabled) {
                Log.d("TAG::", "loadRemainingReward start ad config not enable")
            } else {
                val rewardInterPlacements =
                    AdConfigManager.instance!!.getConfig()?.placements ?: emptyMap()
                // Only keys that begin with "inter_reward" are taken, e.g. "inter_reward_exit";
                // keys beginning with plain "reward" belong to the block above.
                val remainingRewardInterIds =
                    rewardInterPlacements.filterKeys { it.startsWith("inter_reward") }
                        .keys
                        .toSet()
                if (remainingRewardInterIds.isEmpty()) {
                    Log.d("TAG::", "loadRemainingInterstitial: No ad unit to load")
                } else {
                    // Each rewarded-interstitial placement is loaded on its own through
                    // loadRewardInter.
                    remainingRewardInterIds.forEach { placement ->
                        loadRewardInter(rewardInterLoader, placement, activity)
                    }
                }
            }
// (the rest of AdManager is in the build: src/main/java/app/ads/AdManager.kt)
        /**
         * Each guard ends in callback.onFailed with a message and no retry: disabled placement, no
         * unit id, loader config missing or disabled, no collection for the unit, empty
         * collection, unit already loaded, unit already loading.
         */
        private fun loadReward(
            rewardLoader: AdmobRewardLoader,
            placement: String,
            activity: Activity
        ) {
            // A new callback is made for each call and passed on to the listener, so each
            // placement's result is reported on its own.
            val callback = RewardLoadCallback(null)
            Log.d("TAG::", "reward load: $placement")
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            // The instance cannot be null here, since the check above has just created it when
            // missing.
            val manager = AdConfigManager.instance!!
            val placementMap = manager.getConfig()?.placements
            val units = manager.getConfig()?.units
            val placementData = placementMap?.get(placement)
            // orderedAds keeps its order after the filter to units with enable set to true, and
            // the first survivor is loaded: with ordered ["a", "b"] and only b enabled, b is
            // loaded.
            val availableAds = placementData?.orderedAds?.filter {
                units?.get(it)?.enable == true
            } ?: emptyList()
            val defaultAd = availableAds.firstOrNull().toString()
            val adUnit = units?.get(defaultAd)
            // A placement without placementConfig is treated as disabled.
            val isEnabled = placementData?.placementConfig?.enabled ?: false

            // A missing unit, or one without an id, leaves an empty id, which sends the call to
            // the not-enabled branch below.
            val adUnitId = adUnit?.adUnit ?: ""
            if (isEnabled && adUnitId.isNotEmpty()) {
                // The placement config is not enough: the reward loader's own config manager must
                // also hold a config and be enabled.
                val loaderConfigManager = rewardLoader.configManager
                val config = loaderConfigManager.getConfig()
                if (config != null && loaderConfigManager.isEnabled) {
                    val collections = config.collections
                    // The unit id must be a key of the loader's collections; the items found there
                    // are what loadAd receives.
                    val adItems =
                        if (adUnitId.isNotEmpty() && collections != null && collections.containsKey(adUnitId)) {
                            collections[adUnitId]!!
                        } else {
                            null
                        }
                    if (adItems == null) {
                        callback.onFailed("load ad error, Ads collection was not found")
                    } else {
                        // The collection is copied so the loader gets its own list.
                        val adItemList = ArrayList(adItems)
                        if (adItemList.isEmpty()) {
                            callback.onFailed("load ad error, Ads units is empty")
                        } else if (rewardLoader.loadedAds.containsKey(adUnitId)) {
                            callback.onFailed("load add error, Ads already loaded")
                        } else if (rewardLoader.loadingUnits.contains(adUnitId)) {
                            Log.d(
                                "TAG::",
                                "load: $placement has unit $adUnitId - Reject loading already in progress "
                            )
                            callback.onFailed("load add error, loading already in progress")
                        } else {
                            // The listener is given the loader, the unit id and the callback,
                            // which ties the outcome of this request to that unit.
                            rewardLoader.loadAd(
                                activity,
                                adUnitId,
                                adItemList,
                                RewardLoadListener(rewardLoader, adUnitId, callback)
                            )
                        }
                    }
                } else {
                    callback.onFailed("load ad error, Ads does not config")
                }
            } else {
                Log.d("TAG::", "load: $placement Placement not Enable")
                callback.onFailed("Placement not Enable")
            }
        }

        /**
         * Same guard chain as loadReward, reporting to an InterstitialLoadCallback.
         */
        private fun loadRewardInter(
            rewardInterLoader: RewardedInterstitialLoader,
            placement: String,
            activity: Activity
        ) {
            // The steps match loadReward except that the rewarded-interstitial loader is used and
            // nothing is logged on entry.
            val onLoadCallback = InterstitialLoadCallback(null)
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            val manager = AdConfigManager.instance!!
            val placementMap = manager.getConfig()?.placements
            val units = manager.getConfig()?.units
            val placementData = placementMap?.get(placement)
            val availableAds = placementData?.orderedAds?.filter {
                units?.get(it)?.enable == true
            } ?: emptyList()
            val defaultAd = availableAds.firstOrNull().toString()
            val adUnit = units?.get(defaultAd)
            val isEnabled = placementData?.placementConfig?.enabled ?: false

            val adUnitId = adUnit?.adUnit ?: ""
            if (isEnabled && adUnitId.isNotEmpty()) {
                val loaderConfigManager = rewardInterLoader.configManager
                val config = loaderConfigManager.getConfig()
                if (config != null && loaderConfigManager.isEnabled) {
                    val collections = config.collections
                    val adItems =
                        if (adUnitId.isNotEmpty() && collections != null && collections.containsKey(adUnitId)) {
                            collections[adUnitId]!!
                        } else {
                            null
                        }
                    if (adItems == null) {
                        // The failure texts differ from loadReward's: a missing collection reads
                        // "collection is empty" and an empty item list "unit is empty".
                        onLoadCallback.onFailed("collection is empty")
                    } else {
                        val adItemList = ArrayList(adItems)
                        if (adItemList.isEmpty()) {
                            onLoadCallback.onFailed("unit is empty")
                        } else if (rewardInterLoader.loadedAds.containsKey(adUnitId)) {
                            onLoadCallback.onFailed("Ads already loaded $placement")
                        } else if (rewardInterLoader.loadingUnits.contains(adUnitId)) {
                            onLoadCallback.onFailed("$placement is loading")
                        } else {
                            // The load goes through the rewarded-interstitial loader with its own
                            // listener type, given the loader, unit id and callback.
                            rewardInterLoader.loadAd(
                                activity,
                                adUnitId,
                                adItemList,
                                RewardedInterstitialLoadListener(rewardInterLoader, adUnitId, onLoadCallback)
                            )
                        }
                    }
                } else {
                    // A missing or disabled loader config reports the same text as a disabled
                    // placement but, unlike the branch below, logs nothing.
                    onLoadCallback.onFailed("Placement not Enable")
                }
            } else {
                Log.d("TAG::", "load: $placement Placement not Enable")
                onLoadCallback.onFailed("Placement not Enable")
            }
        }

        // (the rest of AdManager is in the build: src/main/java/app/ads/AdManager.kt)
