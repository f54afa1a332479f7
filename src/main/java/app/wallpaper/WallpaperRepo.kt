package app.wallpaper

import app.data.AppPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valdetra.broken.screen.diamond.bg.data.model.Background
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import io.reactivex.rxjava3.core.Completable
import remote.ApiService

/**
 * BackgroundUrlSaver stores background image URLs in these prefs.
 */
class WallpaperRepo(
    @JvmField val prefs: AppPreferences
) : WallpaperRepoContract {

    /**
     * The saved background url of a screen, "" when none was saved. Only the exact name
     * "taser_gun" selects the taser background; any other name, unknown ones included, gets the
     * light saber.
     */
    fun selectedBackgroundUrl(name: String?): String {
        val isGun = name == "taser_gun"
        return if (isGun) {
            prefs.sharedPreferences.getString("background_taser_gun", "") ?: ""
        } else {
            prefs.sharedPreferences.getString("background_light_saber", "") ?: ""
        }
    }

    /** The picker backgrounds of a screen: "light_saber" reads its own list, any other the taser's. */
    fun backgroundAssets(id: String?): List<Background> {
        val key = if (id == "light_saber") {
            "pd_background_light_saber"
        } else {
            "pd_background_taser_gun"
        }
        val raw = ApiService().getRemoteConfig().getString(key)
        // An empty payload gives an empty list. A JSON null literal also gives an empty list.
        return if (raw.isEmpty()) {
            emptyList<Background>()
        } else {
            val listType = Types.newParameterizedType(List::class.java, Background::class.java)
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter<List<Background>>(listType)
                .fromJson(raw)
                ?: emptyList()
        }
    }

    /** Stores the chosen background of a screen when subscribed. */
    fun saveBackground(mode: String, background: Background): Completable =
        Completable.fromAction(BackgroundUrlSaver(mode, this, background))

    /** The timer bombs (bomb, light saber and taser entries) of "pd_timer_bomb_list". */
    fun timerBombAssets(): List<TimerBomb> {
        val raw = ApiService().getRemoteConfig().getString("pd_timer_bomb_list")
        if (raw.isEmpty()) return emptyList()
        val listType = Types.newParameterizedType(List::class.java, TimerBomb::class.java)
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter<List<TimerBomb>>(listType).fromJson(raw) ?: emptyList()
    }
}
