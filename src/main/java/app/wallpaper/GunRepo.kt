package app.wallpaper

import app.data.AppPreferences
import com.valdetra.broken.screen.diamond.bg.data.model.Background
import com.valdetra.broken.screen.diamond.bg.data.model.Gun
import io.reactivex.rxjava3.core.Completable

/**
 * GunBackgroundSaver writes the gun background URL into these prefs.
 */
class GunRepo(
    @JvmField val prefs: AppPreferences
) : GunRepoContract {

    /** The guns of "pd_gun_list". */
    @Suppress("UNCHECKED_CAST")
    fun gunAssets(): List<Gun> = GunListLoader(0).call() as List<Gun>

    /** The picker backgrounds of "pd_background_gun". */
    @Suppress("UNCHECKED_CAST")
    fun backgroundAssets(): List<Background> = ListLoader(1).call() as List<Background>

    /** The chosen background url (key background_gun), "" when none was chosen. */
    fun selectedBackgroundUrl(): String =
        prefs.sharedPreferences.getString("background_gun", "") ?: ""

    /** Stores the chosen background when subscribed. */
    fun saveBackground(background: Background): Completable =
        Completable.fromAction(GunBackgroundSaver(this, background))
}
