/*
 * Model for one entry in a units list. Its serializer writes lists back to the JSON array shape
 * parseUnitItem reads, using the same key names and the ";"-joined array_size form that
 * parseCtrConfigV2 splits.
 */
package app.ads.config

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.ads.ctr.CtrConfigV2
import app.ads.ctr.CtrNetworkConfig

data class AdUnitItem(
    val adNetwork: String,
    val adUnit: String,
    val enable: Boolean,
    val position: String?,
    val collapsible: Boolean,
    val showDirect: Boolean,
    val adSize: String?,
    val placementId: String?,
    val ctrConfig: CtrConfig?,
    val ctrConfigV2: CtrConfigV2?
) {
    object AdUnitItemSerializer {
        fun toJson(list: List<AdUnitItem?>): JSONArray? {
            // An empty list returns null, which makes unitsToJson leave that key out.
            if (list.isEmpty()) return null
            return JSONArray().apply {
                list.forEach { unit ->
                    val json = unit?.let {
                        // A unit whose JSON fails to build becomes null and is skipped below, so
                        // the array can be shorter than the list.
                        try {
                            JSONObject().apply {
                                put("unit_id", it.adUnit)
                                put("network", it.adNetwork)
                                put("enable", it.enable)
                                // A null position drops the key, which parseUnitItem reads back as
                                // "bottom".
                                put("position", it.position)
                                put("collapsible", it.collapsible)
                                put("show_direct", it.showDirect)
                                put("ad_size", it.adSize)
                                // A null placementId or adSize drops the key; parseUnitItem then
                                // reads placement_id back as null but ad_size as an empty string.
                                put("placement_id", it.placementId)
                                put("ctr_config", CtrConfig.CtrConfigParser.toJson(it.ctrConfig))
                                put("ctr_config_v2", ctrConfigV2ToJson(it.ctrConfigV2))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            null
                        }
                    }
                    if (json != null) put(json)
                }
            }
        }

        private fun ctrConfigV2ToJson(config: CtrConfigV2?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    // A null arraySize is written as "", which parseCtrConfigV2 turns into an
                    // empty list; [x, y] is written as "x;y".
                    val arraySize = config.arraySize ?: emptyList()
                    put("array_size", arraySize.joinToString(";"))
                    put("admob", CtrNetworkConfig.CtrNetworkConfigParser.toJson(config.admob))
                    put("meta", CtrNetworkConfig.CtrNetworkConfigParser.toJson(config.meta))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }
}
