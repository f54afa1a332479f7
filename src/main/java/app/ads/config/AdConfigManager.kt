package app.ads.config

import android.content.Context
import android.util.Log

/**
 * Holds the ad configuration. It ships with the app as the asset file ad_config.json, in the JSON
 * shape AdConfig.AdConfigCodec parses; configs.enable switches every ad off.
 */
class AdConfigManager(context: Context) {

    @get:JvmName("config")
    val config: AdConfig? = try {
        context.applicationContext.assets.open(CONFIG_FILE).bufferedReader().use { AdConfig.AdConfigCodec.parse(it.readText()) }
    } catch (e: Exception) {
        Log.w("AdConfigManager", "no ad config: ${e.message}")
        null
    }

    /** False when no config was read or configs.enable is false. */
    val isEnabled: Boolean
        get() = config?.configs?.enable ?: false

    fun getConfig(): AdConfig? = config

    fun hasConfig(): Boolean = config != null

    companion object {
        const val CONFIG_FILE = "ad_config.json"

        @JvmField
        var instance: AdConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): AdConfigManager {
            return instance ?: AdConfigManager(context).also { instance = it }
        }
    }
}
