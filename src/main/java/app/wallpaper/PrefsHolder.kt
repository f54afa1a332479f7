package app.wallpaper

import app.data.AppPreferences
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistent
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistentConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier

/**
 * Its prefs are written by ShowCmpTask and by DisplayFlagSaver outside mode 0.
 */
class PrefsHolder(
    @JvmField val prefs: AppPreferences
) : PrefsHolderContract {

    /** Restarts (true) or bumps (false) the number_show_full counter when subscribed. */
    fun updateShowFullCount(restart: Boolean): Completable =
        Completable.fromAction(DisplayFlagSaver(1, this, restart))

    /** The persistent-notification texts of "prank_phone_screen_notification". */
    fun persistentNotificationConfig(): NotificationPersistentConfig =
        ScreenConfigLoader(1).call() as NotificationPersistentConfig

    /** The persistent-notification icons of "pd_notification_config". */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val persistentNotificationItems: Supplier<List<NotificationPersistent>> =
        Supplier { GunListLoader(1).call() as List<NotificationPersistent> }

    /** Stores now as day_show_cmp. */
    fun saveDayShowCmp() {
        ShowCmpTask(this, 0).run()
    }
}
