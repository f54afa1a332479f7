package app.wallpaper

import app.data.AppPreferences
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreenResponse
import io.reactivex.rxjava3.core.Completable

/**
 * Its prefs hold the service_crack_key flag written by CrackKeySaver.
 */
class CrackRepo(
    @JvmField val prefs: AppPreferences
) : CrackRepoContract {

    /** The prefs under the name the crack screens read them by. */
    val appPreferences: AppPreferences get() = prefs

    /** The crack screens of "broken_screen_config". */
    fun crackScreenAssets(): List<CrackScreen> =
        (ScreenConfigLoader(0).call() as CrackScreenResponse).list

    /** Stores the service_crack_key flag when subscribed. */
    fun saveServiceCrackKey(enabled: Boolean): Completable =
        Completable.fromAction(CrackKeySaver(this, enabled))

    fun getServiceCrackKey(): Boolean =
        prefs.sharedPreferences.getBoolean("service_crack_key", false)
}
