/*
 * Mutable ad-wide settings that AdSettingsParser fills from a configs object, falling back to the
 * field defaults for missing keys.
 */
package app.ads.config

import org.json.JSONObject

class AdSettings {
    var preloadBanner: Boolean = false
    var enable: Boolean = true
    var delayWaterfallCall: Int = 0
    var attemptLoadLimit: Int = -1
    var interval: Int? = null
    var bannerInterval = 0
    object AdSettingsParser {
        fun parse(json: JSONObject?): AdSettings {
            // Without a configs object, interval stays null, whereas a present object with no
            // interval key gets 30.
            if (json == null) return AdSettings()
            return try {
                AdSettings().apply {
                    enable = json.optBoolean("enable", true)
                    interval = json.optInt("interval", 30)
                    bannerInterval = json.optInt("banner_interval", 0)
                    preloadBanner = json.optBoolean("preload_banner", false)
                    attemptLoadLimit = json.optInt("attempt_load_limit", -1)
                    delayWaterfallCall = json.optInt("delay_waterfall_call", 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A parse failure gives full defaults, not a partly filled object.
                AdSettings()
            }
        }

    }
}
