/*
 * Holds the persistent-notification screen's state. loadNotifications reads the config and its
 * item list on io and posts them together as one Pair to notificationsSubject, and refresh repeats
 * that load. setNotificationsEnabled and clearNotifications write through the repository on io.
 * The canShowAd flag and initialFeatureId are kept in memory only for the life of the view model.
 */
package app.viewmodel

import app.notification.SingleLiveEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.wallpaper.PrefsHolderWrapper
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistent
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistentConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class NotificationViewModel(val repository: PrefsHolderWrapper) : BaseViewModel() {

    /**
     * Nothing in this class reads or changes it; its value is up to callers.
     */
    var shownCount = 0
    /**
     * Neither message nor completed is set anywhere in this class.
     */
    val message = SingleLiveEvent<String>()
    val notificationsSubject = SingleLiveEvent<Pair<NotificationPersistentConfig, List<NotificationPersistent>>>()

    val completed = SingleLiveEvent<Boolean>()

    /** Whether the next interstitial may show; list screens flip it through showAdOrRun. */
    private var canShowAd = true

    fun canShowAd(): Boolean = canShowAd

    /**
     * Plain write to the flag that canShowAd() returns; the flag starts true and is not stored
     * anywhere else.
     */
    fun setCanShowAd(value: Boolean) {
        canShowAd = value
    }

    /**
     * Backing holder; outside code sees it only as read-only LiveData through initialFeatureId.
     */
    private val _initialFeatureId = MutableLiveData<String>()

    /** The feature a persistent-notification item asked to open ("" once handled). */
    val initialFeatureId: LiveData<String> get() = _initialFeatureId

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setInitialFeatureId(id: String) {
        _initialFeatureId.value = id
    }

    /** Loads the persistent-notification data again (e.g. after the permission screen). */
    fun refresh() {
        loadNotifications()
    }

    fun setNotificationsEnabled(visible: Boolean) {
        // Hands visible to updateShowFullCount on io; success is ignored and failures are only
        // printed.
        repository.source.updateShowFullCount(visible)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, NotificationUpdateErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /**
     * Reads prefs.showCount() synchronously on the caller's thread, with no scheduler switch.
     */
    fun getNumberShowFull(): Int = repository.source.prefs.showCount()

    fun loadNotifications() {
        // Both reads emit once, so each call posts one Pair of config and items. If either read
        // throws, nothing is posted and notificationsSubject keeps its old value.
        Observable.combineLatest(
            Observable.fromCallable(repository.source::persistentNotificationConfig),
            Observable.fromCallable(repository.source.persistentNotificationItems::get),
            BiFunction<NotificationPersistentConfig, List<NotificationPersistent>, Pair<NotificationPersistentConfig, List<NotificationPersistent>>> { config, items -> Pair(config, items)})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notificationsSubject.value = it }, NotificationLoadSettingsErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    fun clearNotifications() {
        // Only runs saveDayShowCmp on io; success is ignored.
        Completable.fromAction(repository.source::saveDayShowCmp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, NotificationClearErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /**
     * Prints the failures of setNotificationsEnabled.
     */
    class NotificationUpdateErrorLogger : Consumer<Throwable> {

        companion object {
            val instance = NotificationUpdateErrorLogger()
        }

        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    /**
     * Prints the failures of loadNotifications.
     */
    class NotificationLoadSettingsErrorLogger : Consumer<Throwable> {

        companion object {
            val instance = NotificationLoadSettingsErrorLogger()
        }

        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    /**
     * Prints the failures of clearNotifications.
     */
    class NotificationClearErrorLogger : Consumer<Throwable> {

        companion object {
            val instance = NotificationClearErrorLogger()
        }

        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
