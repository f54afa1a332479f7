/*
 * Loads and parses the light-saber list from remote config on each call and returns the single
 * entry whose id equals loaderId.
 */
package app.wallpaper

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valdetra.broken.screen.diamond.bg.data.model.LightSaber
import java.util.concurrent.Callable
import remote.ApiService

class LightSaberLoader(
    @JvmField val owner: WallpaperRepo,
    @JvmField val loaderId: Int
) : Callable<LightSaber> {

    override fun call(): LightSaber {
        val service = ApiService()

        // Activated value first (notifying listeners), then the default, else empty
        val json = service.getRemoteConfig().getString("pd_light_saber_list")

        // An empty config value gives an empty list without parsing, and a JSON null literal also
        // gives an empty list.
        val items = if (json.isNotEmpty()) {
            val type = Types.newParameterizedType(
                MutableList::class.java,
                LightSaber::class.java
            )
            val builder = Moshi.Builder()
            builder.add(KotlinJsonAdapterFactory())

            builder.build().adapter<List<LightSaber>>(type).fromJson(json) ?: emptyList()
        } else {
            emptyList()
        }

        // firstOrNull takes the earliest entry with that id, so duplicates resolve to the first
        // one. With no match, an empty list included, casting the null result throws, so loaderId
        // must name an id present in the config.
        return items.firstOrNull { it.id == loaderId } as LightSaber
    }
}
