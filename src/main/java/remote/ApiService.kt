package remote

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valdetra.broken.screen.diamond.bg.R
import org.koin.core.context.GlobalContext

/**
 * The app's Remote Config holder. Every list, flag and the asset token are read through it; the
 * values come from res/xml/remote_config_defaults.xml (nothing is fetched).
 */
class ApiService {

    /** The Remote Config of the running Application, its defaults loaded once per Application. */
    fun getRemoteConfig(): FirebaseRemoteConfig {
        val context = GlobalContext.get().get<Context>()
        synchronized(lock) {
            FirebaseApp.initializeApp(context)
            val config = FirebaseRemoteConfig.getInstance()
            if (loaded !== config) {
                config.setDefaultsAsync(R.xml.remote_config_defaults)
                loaded = config
            }
            return config
        }
    }

    /** The token sent as "Authorization: token <t>" with every asset request. */
    fun getToken(): String = getRemoteConfig().getString("pd_access_token")

    /** Base address of every image and video path the lists name (points at this machine). */
    fun getAssetBaseUrl(): String = getRemoteConfig().getString("asset_base_url")

    private companion object {
        val lock = Any()
        var loaded: FirebaseRemoteConfig? = null
    }
}
