package app.wallpaper

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import io.reactivex.rxjava3.core.Completable
import remote.ApiService
import app.data.AppPreferences

class BackgroundRepo(
    @JvmField val prefs: AppPreferences
) : BackgroundRepoContract {

    /** The prefs under the name the diamond detail screen reads them by. */
    val preferences: AppPreferences get() = prefs

    /** Stores whether the apply instructions show again (key instruction_display), when subscribed. */
    fun saveInstructionDisplay(show: Boolean): Completable =
        Completable.fromAction(DisplayFlagSaver(0, this, show))

    companion object {
        /**
         * type_diamond reads diamond_bg_list and every other mode reads crack_wallpaper_list; both
         * use the same lookup order.
         */
        @JvmStatic
        fun loadList(mode: String): List<DiamondBG> {
            val service = ApiService()
            val config = service.getRemoteConfig()

            // Activated value first (notifying listeners), then the default, else empty
            val json = when (mode) {
                "type_diamond" -> {
                    config.getString("diamond_bg_list")
                }

                else -> {
                    config.getString("crack_wallpaper_list")
                }
            }

            // When no stored value exists, the parser is never built and the result is empty.
            if (json.isEmpty()) return emptyList()
            val type = Types
                .newParameterizedType(MutableList::class.java, DiamondBG::class.java)

            val builder = Moshi.Builder()
            builder.add(KotlinJsonAdapterFactory())

            // A null parse result also becomes an empty list, so callers never receive null.
            return builder.build().adapter<List<DiamondBG>>(type).fromJson(json) ?: emptyList()
        }
    }
}
