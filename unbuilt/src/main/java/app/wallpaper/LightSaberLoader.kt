package app.wallpaper

import app.ads.ApiClientFactory
import com.valdetra.broken.screen.diamond.bg.data.model.LightSaber
import java.util.concurrent.Callable
import remote.ApiService

class LightSaberLoader(
    @JvmField val owner: WallpaperRepo,
    @JvmField val loaderId: Int
) : Callable<LightSaber> {

    /**
     * Returns the entry whose id equals loaderId from the list stored under pd_light_saber_list.
     */
    override fun call(): LightSaber {
        val service = lazy(ApiClientFactory(2))
            .value as ApiService

        val handler = service.config().g
        val activated = handler.c

        // Activated value first (notifying listeners), then the default, else empty
        val json = dh.g_2.b(activated, "pd_light_saber_list")
            ?.also { handler.a(activated.c(), "pd_light_saber_list") }
            ?: dh.g_2.b(handler.d, "pd_light_saber_list")
            ?: "".also { dh.g_2.c("pd_light_saber_list", "String") }

        // An empty string means no value was found, so parsing is skipped.
        val items = if (json.isNotEmpty()) {
            val type = jj.y_2.d(
                MutableList::class.java,
                LightSaber::class.java
            )
            val builder = jj.v_2.a_2()
            builder.a(lj.b_2())

            jj.v_2(builder).b<List<LightSaber>>(type).a(json) ?: emptyList()
        } else {
            emptyList()
        }

        // If no entry matches, casting null fails and call throws instead of returning null.
        return items.firstOrNull { it.id == loaderId } as LightSaber
    }
}
