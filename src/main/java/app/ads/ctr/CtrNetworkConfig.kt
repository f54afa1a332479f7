package app.ads.ctr

import org.json.JSONObject

/** One network's part (admob, meta) of ctr_config_v2, kept as given. */
class CtrNetworkConfig(val json: JSONObject) {
    object CtrNetworkConfigParser {
        fun parse(json: JSONObject?): CtrNetworkConfig? = json?.let { CtrNetworkConfig(it) }

        fun toJson(config: CtrNetworkConfig?): JSONObject? = config?.json
    }
}
