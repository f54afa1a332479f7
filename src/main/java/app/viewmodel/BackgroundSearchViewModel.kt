/*
 * Drives a background picker. searchBackground reads the saved background url and the background
 * list on io, matches them with BackgroundMatcher and posts the match to background.
 * fetchBackgrounds posts the whole list to backgrounds, and selectBackground saves a pick so a
 * later search finds it. Every subscription is tied to the view model's disposables, and failures
 * are only printed.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.WallpaperRepoWrapper
import com.valdetra.broken.screen.diamond.bg.data.model.Background
import com.valdetra.broken.screen.diamond.bg.data.model.LightSaber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class BackgroundSearchViewModel(val repository: WallpaperRepoWrapper) : BaseViewModel() {

    // Live data for the light saber
    val lightSaber = MutableLiveData<LightSaber>()
    val backgrounds = MutableLiveData<List<Background>>()
    val background = MutableLiveData<Background>()

    fun searchBackground(imageUrl: String?) {
        // Each fromCallable emits one value and completes, so combineLatest calls the matcher
        // exactly once per search. If either read throws, the logger prints the error and
        // background keeps its old value.
        Observable.combineLatest(
            Observable.fromCallable({
                repository.source.selectedBackgroundUrl(imageUrl)
            }),
            Observable.fromCallable({
                repository.source.backgroundAssets(imageUrl)
            }),
            BackgroundMatcher.defaultInstance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // observeOn(mainThread) makes this run on the main thread, where setValue is
                // allowed.
                background.value = it
            }, BackgroundSearchErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /** Loads the picker backgrounds of a screen ("light_saber" or "taser_gun") into backgrounds. */
    fun fetchBackgrounds(type: String) {
        Observable.fromCallable { repository.source.backgroundAssets(type) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BackgroundsSubscriber(this), BackgroundSearchErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /** Stores the picked background of a screen at once, so the next searchBackground finds it. */
    fun selectBackground(type: String, background: Background) {
        // There is no subscribeOn here, so the save runs on the thread the returned Completable
        // uses; success is ignored.
        repository.source.saveBackground(type, background)
            .subscribe({}, BackgroundSearchErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /**
     * Stateless error handler shared by all three loaders here; it only prints the stack trace.
     */
    class BackgroundSearchErrorLogger : Consumer<Throwable> {

        companion object {
            val instance = BackgroundSearchErrorLogger()
        }

        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }

    }
}
