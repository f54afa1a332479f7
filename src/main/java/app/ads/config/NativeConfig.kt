/*
 * Reads an ad item's native_config object into NativeConfig and writes it back; each number
 * defaults to 0 and tracking to false when its key is absent.
 */
package app.ads.config

import org.json.JSONObject

/** The native_config object of an ad item (fullscreen native timings and view tracking). */
data class NativeConfig(
    val trackingEnabled: Boolean = false,
    val autoCloseSeconds: Int = 0,
    val fallbackKey: String? = null,
    val autoDismissDelay: Int = 0,
    val closeButtonDelay: Int = 0,
    val countdownSeconds: Int = 0,
    val reloadCloseButtonDelay: Int = 0,
) {
    object NativeConfigParser {
        fun parse(json: JSONObject?): NativeConfig? {
            // A missing object gives null, not a defaults instance.
            if (json == null) return null
            return NativeConfig(
                trackingEnabled = json.optBoolean("tracking_enabled", false),
                autoCloseSeconds = json.optInt("auto_close_seconds", 0),
                fallbackKey = json.optString("fallback_key", null),
                autoDismissDelay = json.optInt("auto_dismiss_delay", 0),
                closeButtonDelay = json.optInt("close_button_delay", 0),
                countdownSeconds = json.optInt("countdown_seconds", 0),
                reloadCloseButtonDelay = json.optInt("reload_close_button_delay", 0),
            )
        }

        fun toJson(config: NativeConfig?): JSONObject? {
            if (config == null) return null
            return JSONObject().apply {
                // Every other field is always written, defaults included.
                put("tracking_enabled", config.trackingEnabled)
                put("auto_close_seconds", config.autoCloseSeconds)
                // org.json drops a key put with null, so a null fallbackKey is left out and parses
                // back as null.
                put("fallback_key", config.fallbackKey)
                put("auto_dismiss_delay", config.autoDismissDelay)
                put("close_button_delay", config.closeButtonDelay)
                put("countdown_seconds", config.countdownSeconds)
                put("reload_close_button_delay", config.reloadCloseButtonDelay)
            }
        }
    }
}
