/*
 * Maps a placement's placement_config JSON object to ConfigFlags and back, using the same key and
 * default for each field in both directions.
 */
package app.ads.config

import org.json.JSONObject

/** The placement_config object of a placement. */
data class ConfigFlags(
    val enabled: Boolean = true,
    val active: Boolean = false,
    /** Kept under the JSON key "blocked": true lets the placement preload banners and serve as a native backup. */
    val allowed: Boolean = true,
    val isShowWhenReady: Boolean = true,
    val withLoading: Boolean = false,
    val delaySeconds: Int = 1,
    val requireReady: Boolean = true,
) {
    object PlacementConfigSerializer {
        fun parse(json: JSONObject?): ConfigFlags? {
            // A missing object gives null, not a defaults instance.
            if (json == null) return null
            // Each missing key falls back to the constructor's default, so an empty object {}
            // yields enabled true, active false, delaySeconds 1 and requireReady true.
            return ConfigFlags(
                enabled = json.optBoolean("enabled", true),
                active = json.optBoolean("active", false),
                allowed = json.optBoolean("blocked", true),
                isShowWhenReady = json.optBoolean("show_when_ready", true),
                withLoading = json.optBoolean("with_loading", false),
                delaySeconds = json.optInt("delay_seconds", 1),
                requireReady = json.optBoolean("require_ready", true),
            )
        }

        /**
         * Writes every field, defaults included, so parsing the result gives back equal flags;
         * allowed false, for example, returns through "blocked": false.
         */
        fun toJson(flags: ConfigFlags?): JSONObject? {
            if (flags == null) return null
            return JSONObject().apply {
                put("enabled", flags.enabled)
                put("active", flags.active)
                put("blocked", flags.allowed)
                put("show_when_ready", flags.isShowWhenReady)
                put("with_loading", flags.withLoading)
                put("delay_seconds", flags.delaySeconds)
                put("require_ready", flags.requireReady)
            }
        }
    }
}
