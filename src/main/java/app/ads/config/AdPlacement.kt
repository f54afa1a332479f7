/*
 * Placement model plus a serializer that writes the keys parsePlacements reads.
 */
package app.ads.config

import org.json.JSONException
import org.json.JSONObject

data class AdPlacement(
    val adSize: String? = "full_banner",
    val nativeBackup: String? = null,
    val placementConfig: ConfigFlags? = null,
    val orderedAds: List<String>? = emptyList()
) {
    object AdPlacementSerializer {
        fun toJson(placement: AdPlacement?): JSONObject? {
            if (placement == null) return null
            return try {
                JSONObject().apply {
                    put("ad_size", placement.adSize)
                    // A null nativeBackup removes the key.
                    put("native_backup", placement.nativeBackup)
                    put("placement_config", ConfigFlags.PlacementConfigSerializer.toJson(placement.placementConfig))
                    // Ordered ad names are joined with ";", so [a, b] becomes "a;b". Null or empty
                    // becomes "", which parsePlacements reads back as an empty list.
                    put("ordered_ads", (placement.orderedAds ?: emptyList()).joinToString(";"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }
}
