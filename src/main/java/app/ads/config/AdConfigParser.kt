/*
 * Converts between JSONObject sections and the ad config model, with one parse and one serialize
 * function per section. The ad item and placement parsers skip entries that are not objects or
 * that throw while building, so one bad entry does not discard the whole section. The serializers
 * use the same key names as the parsers. Because org.json drops a key that is put with a null
 * value, entries that serialize to null are left out of the output rather than written as JSON
 * null.
 */
package app.ads.config

import org.json.JSONException
import org.json.JSONObject
import app.ads.ctr.CtrConfigV2
import app.ads.ctr.CtrNetworkConfig

object AdConfigParser {
    /**
     * Sections are parsed independently; a missing units, placements or ad_item section gives
     * null, but configs always gets an AdSettings with defaults.
     */
    fun parseConfig(json: JSONObject): AdConfig? {
        // Section parsers catch their own per-entry errors; any error that still escapes them
        // makes this catch return null for the whole config.
        return try {
            AdConfig().apply {
                // Extract configs object first
                configs = AdSettings.AdSettingsParser.parse(json.optJSONObject("configs"))
                units = parseUnits(json.optJSONObject("units"))
                placements = parsePlacements(json.optJSONObject("placements"))
                adItems = parseAdItems(json.optJSONObject("ad_item"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

     fun parseAdItems(json: JSONObject?): HashMap<String, AdItem>? {
        if (json == null) return null
        val result = HashMap<String, AdItem>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val itemObj = json.optJSONObject(key)
            val adItem = itemObj?.let {
                try {
                    // A missing unit becomes an empty string through optString, and a missing
                    // enable means disabled.
                    AdItem(
                        unit = it.optString("unit"),
                        enable = it.optBoolean("enable", false),
                        nativeConfig = NativeConfig.NativeConfigParser.parse(it.optJSONObject("native_config"))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // A key whose value is not an object, or whose item fails to build, gets no entry at
            // all.
            adItem?.let { result[key] = it }
        }
        return result
    }

     fun adItemsToJson(map: Map<String, AdItem?>?): JSONObject? {
        if (map == null) return null
        return try {
            JSONObject().apply {
                map.forEach { (key, adItem) ->
                    val adItemJson = adItem?.let {
                        try {
                            JSONObject().apply {
                                put("unit", it.unit)
                                put("enable", it.enable)
                                put("native_config", NativeConfig.NativeConfigParser.toJson(it.nativeConfig))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            null
                        }
                    }
                    // A null item, or one whose JSON failed to build, is put as null and so is
                    // dropped from the output.
                    put(key, adItemJson)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

     fun parseUnits(json: JSONObject?): HashMap<String, List<AdUnitItem>>? {
        if (json == null) return null
        val result = HashMap<String, List<AdUnitItem>>()
        
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // A value that is not an array still gets an entry under its key, an empty list; for
            // example {"banner": 5} gives banner → [].
            val jsonArray = json.optJSONArray(key)
            val unitList = ArrayList<AdUnitItem>()
            
            jsonArray?.let { array ->
                for (i in 0 until array.length()) {
                    // Non-object array elements and units that parseUnitItem rejects are skipped,
                    // so the list can be shorter than the array but keeps its order.
                    val unitJson = array.optJSONObject(i)
                    unitJson?.let {
                        parseUnitItem(it)?.let { unitItem ->
                            unitList.add(unitItem)
                        }
                    }
                }
            }
            
            result[key] = unitList
        }
        
        return result
    }

    private fun parseUnitItem(json: JSONObject): AdUnitItem? {
        return try {
            // Defaults for absent keys: enable is true, position is "bottom", and collapsible and
            // show_direct are false. network, unit_id and ad_size become empty strings, while
            // placement_id stays null.
            AdUnitItem(
                adNetwork = json.optString("network"),
                adUnit = json.optString("unit_id"),
                enable = json.optBoolean("enable", true),
                position = json.optString("position", "bottom"),
                collapsible = json.optBoolean("collapsible", false),
                showDirect = json.optBoolean("show_direct", false),
                adSize = json.optString("ad_size"),
                placementId = json.optString("placement_id", null),
                ctrConfig = CtrConfig.CtrConfigParser.parse(json.optJSONObject("ctr_config")),
                ctrConfigV2 = parseCtrConfigV2(json.optJSONObject("ctr_config_v2"))
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    private fun parseCtrConfigV2(json: JSONObject?): CtrConfigV2? {
        if (json == null) return null
        return try {
            val arraySize = json.optString("array_size", "")
            // Splitting an empty string would give a one-element list holding "", so empty input
            // maps to an empty list instead; "x;y" gives [x, y].
            val arraySizeList = if (arraySize.isEmpty()) emptyList() else arraySize.split(";")

            CtrConfigV2(
                arraySizeList,
                CtrNetworkConfig.CtrNetworkConfigParser.parse(json.optJSONObject("admob")),
                CtrNetworkConfig.CtrNetworkConfigParser.parse(json.optJSONObject("meta"))
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

     /**
      * Null lists are skipped, and AdUnitItemSerializer returns null for an empty list, so a key
      * that parsed to [] is not written back.
      */
     fun unitsToJson(map: Map<String, List<AdUnitItem>?>?): JSONObject? {
        if (map == null) return null
        return try {
            JSONObject().apply {
                map.forEach { (key, list) ->
                    list?.let { units ->
                        AdUnitItem.AdUnitItemSerializer.toJson(units)?.let { put(key, it) }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

     fun parsePlacements(json: JSONObject?): HashMap<String, AdPlacement>? {
        if (json == null) return null
        val result = HashMap<String, AdPlacement>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val placementJson = json.optJSONObject(key)
            val placement = placementJson?.let {
                try {
                    // Uses the same split rule as array_size: "" gives an empty list and "a;b"
                    // gives [a, b].
                    val orderedAds = it.optString("ordered_ads", "").let { value ->
                        if (value.isEmpty()) emptyList() else value.split(";")
                    }
                    // An absent native_backup stays null, while an absent ad_size becomes an empty
                    // string, not the "full_banner" constructor default.
                    AdPlacement(
                        adSize = it.optString("ad_size"),
                        nativeBackup = it.optString("native_backup", null),
                        placementConfig = ConfigFlags.PlacementConfigSerializer.parse(
                            it.optJSONObject("placement_config")
                        ),
                        orderedAds = orderedAds
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            
            placement?.let { result[key] = it }
        }
        
        return result
    }

     /**
      * Each placement goes through AdPlacementSerializer, and a placement whose JSON fails to
      * build is dropped by the null put.
      */
     fun placementsToJson(map: Map<String, AdPlacement>?): JSONObject? {
        if (map == null) return null
        return try {
            JSONObject().apply {
                map.forEach { (key, placement) ->
                    put(key, AdPlacement.AdPlacementSerializer.toJson(placement))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
