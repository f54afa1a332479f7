package app.ads.config

import org.json.JSONObject

/** The ctr_config object of a unit, kept as given. */
class CtrConfig(val json: JSONObject) {
    object CtrConfigParser {
        fun parse(json: JSONObject?): CtrConfig? = json?.let { CtrConfig(it) }

        fun toJson(config: CtrConfig?): JSONObject? = config?.json
    }
}
