/*
 * Holds a parsed ad configuration as four nullable sections and converts it between JSON text and
 * objects. AdConfigCodec.parse turns a string into a JSONObject and hands it to
 * AdConfigParser.parseConfig. toJson writes the configs section itself and passes units,
 * placements and ad_item to AdConfigParser's serializers, so both directions use the same keys.
 * Errors on either path print a stack trace and return null instead of throwing.
 */
package app.ads.config

import org.json.JSONException
import org.json.JSONObject

class AdConfig {
    var adItems: Map<String, AdItem>? = null
    var placements: Map<String, AdPlacement>? = null
    var configs: AdSettings? = null
    var units: Map<String, List<AdUnitItem>>? = null
    object AdConfigCodec {
        fun parse(value: String): AdConfig? {
            return try {
                // Blank or whitespace-only text returns null before any JSON parsing, so it never
                // reaches the catch.
                if (value.isBlank()) return null
                return AdConfigParser.parseConfig(JSONObject(value))
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        fun toJson(config: AdConfig?): JSONObject? {
            if (config == null) return null
            return try {
                JSONObject().apply {
                    // Save configs object
                    config.configs?.let { configSettings ->
                        val settingsObj = try {
                            JSONObject().apply {
                                put("enable", configSettings.enable)
                                // A null interval is written as 30, the same value
                                // AdSettingsParser uses when the key is missing.
                                put("interval", configSettings.interval ?: 30)
                                put("banner_interval", configSettings.bannerInterval)
                                put("preload_banner", configSettings.preloadBanner)
                                put("attempt_load_limit", configSettings.attemptLoadLimit)
                                put("delay_waterfall_call", configSettings.delayWaterfallCall)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // org.json removes the key when the value is null, so if the settings
                        // object fails to build, configs is left out.
                        put("configs", settingsObj)
                    }

                    // Save units
                    config.units?.let { unitsMap ->
                        put("units", AdConfigParser.unitsToJson(unitsMap))
                    }

                    // Save placements
                    config.placements?.let { placementsMap ->
                        put("placements", AdConfigParser.placementsToJson(placementsMap))
                    }

                    // Save ad_item
                    config.adItems?.let { adItemsMap ->
                        put("ad_item", AdConfigParser.adItemsToJson(adItemsMap))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
