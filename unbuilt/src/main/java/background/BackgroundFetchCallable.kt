/*
 * Runs one of three blocking jobs chosen by an integer code, casting the untyped data to the input
 * that job expects. Code 0 makes a call on state's members while holding its lock and returns
 * null. Code 1 returns query.b(). Any other code treats data as an id, reads a JSON string from
 * configuration and decodes it into a list of Background.
 */
package background

import app.ads.ApiClientFactory
import com.valdetra.broken.screen.diamond.bg.data.model.Background
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.Callable
import service.ApiService

class BackgroundFetchCallable(
    private val data: Any?,
    private val type: Int
) : Callable<Any?> {

    override fun call(): Any? {

        return when (type) {

            0 -> {
                val state = data as ug.c_2

                synchronized(state) {
                    state.a.get().g(
                        System.currentTimeMillis(),
                        state.c.get().getUserAgent()
                    )
                    null
                }
            }

            1 -> {
                val query = data as ch.k_2
                query.b()
            }

            else -> {
                // Data of the wrong type for the code throws ClassCastException. Any id other than
                // "light_saber" selects the taser gun key.
                val id = data as String

                // 选择 resource key
                val key = if (id == "light_saber") {
                    "pd_background_light_saber"
                } else {
                    "pd_background_taser_gun"
                }

                // 获取 ApiService
                val service = lazy(ApiClientFactory(2)).value as ApiService

                // 读取配置值：先查激活配置，再查默认值
                val handler = service.config().g
                val activeCache = handler.c
                val activeValue = dh.g_2.b(activeCache, key)
                // The active cache wins, and handler.a runs only when it supplies the value; if
                // neither cache has the key, dh.g_2.c is called and the empty string is used.
                val raw: String = if (activeValue != null) {
                    handler.a(activeCache.c(), key)
                    activeValue
                } else {
                    dh.g_2.b(handler.d, key) ?: run {
                        dh.g_2.c(key, "String")
                        ""
                    }
                }

                // 空 payload => 返回空列表
                if (raw.isEmpty()) {
                    emptyList<Background>()
                } else {
                    // Expects a JSON array of Background objects; a JSON null decodes to an empty
                    // list, while malformed JSON makes fromJson throw.
                    val listType = Types.newParameterizedType(List::class.java, Background::class.java)
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter<List<Background>>(listType)
                        .fromJson(raw)
                        ?: emptyList()
                }
            }
        }
    }
}
