package app.wallpaper

import app.ads.ApiClientFactory
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import remote.ApiService
import storage.AssetRepository

class BackgroundRepo(
    @JvmField val prefs: AssetRepository
) : BackgroundRepoContract {

    companion object {
        /**
         * type_diamond reads diamond_bg_list and every other mode reads crack_wallpaper_list; both
         * use the same lookup order.
         */
        @JvmStatic
        fun loadList(mode: String): List<DiamondBG> {
            val service = lazy(ApiClientFactory(2))
                .value as ApiService

            val handler = service.config().g
            val activated = handler.c

            // Activated value first (notifying listeners), then the default, else empty
            val json = when (mode) {
                "type_diamond" -> {
                    dh.g_2.b(activated, "diamond_bg_list")
                        ?.also { handler.a(activated.c(), "diamond_bg_list") }
                        ?: dh.g_2.b(handler.d, "diamond_bg_list")
                        ?: "".also {
                            dh.g_2.c("diamond_bg_list", "String")
                        }
                }

                else -> {
                    dh.g_2.b(activated, "crack_wallpaper_list")
                        ?.also { handler.a(activated.c(), "crack_wallpaper_list") }
                        ?: dh.g_2.b(handler.d, "crack_wallpaper_list")
                        ?: "".also {
                            dh.g_2.c("crack_wallpaper_list", "String")
                        }
                }
            }

            // When no stored value exists, the parser is never built and the result is empty.
            if (json.isEmpty()) return emptyList()
            val type = jj.y_2
                .d(MutableList::class.java, DiamondBG::class.java)

            val builder = jj.v_2.a_2()
            builder.a(lj.b_2())

            // A null parse result also becomes an empty list, so callers never receive null.
            return jj.v_2(builder).b<List<DiamondBG>>(type).a(json) ?: emptyList()
        }
    }
}
