/*
 * Backs a gun screen. At construction it loads the gun list on io into guns. loadBackground
 * matches the saved background url against the background list and posts the result to background,
 * fetchBackgrounds posts the list to backgrounds, and selectBackground saves a pick for the next
 * loadBackground. Results are set on the main thread, subscriptions end in onCleared, and errors
 * are only printed.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.GunRepoWrapper
import com.valdetra.broken.screen.diamond.bg.data.model.Background
import com.valdetra.broken.screen.diamond.bg.data.model.Gun
import com.valdetra.broken.screen.diamond.bg.data.model.GunMode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class GunViewModel(val repository: GunRepoWrapper) : BaseViewModel() {

    val guns = MutableLiveData<List<Gun>>()
    val backgrounds = MutableLiveData<List<Background>>()
    val background = MutableLiveData<Background>()

    /**
     * Plain field for callers to set and read; nothing in this class uses it.
     */
    var gunMode: GunMode? = null

    init {
        // Fetch guns
        Observable.fromCallable(repository.source::gunAssets)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GunsSubscriber(this), GunErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /**
     * Both reads emit once, so the inline combiner runs once. If the saved url matches the second
     * of two backgrounds, that second one is posted; with no match, Background(0, "") is posted. A
     * throw in either read leaves background unchanged.
     */
    fun loadBackground() {
        // Fetch the selected background
        Observable.combineLatest(
                Observable.fromCallable(repository.source::selectedBackgroundUrl),
                Observable.fromCallable(repository.source::backgroundAssets),
                BiFunction<String, List<Background>, Background> { imageUrl, backgrounds ->
                    backgrounds.firstOrNull { it.imageUrl == imageUrl } ?: Background(0, "")
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                background.value = it
            }, GunViewModelErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /** Loads the picker backgrounds ("pd_background_gun") into backgrounds. */
    fun fetchBackgrounds() {
        Observable.fromCallable(repository.source::backgroundAssets)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GunBackgroundsSubscriber(this), GunViewModelErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /** Stores the picked background at once, so the next loadBackground finds it. */
    fun selectBackground(background: Background) {
        // There is no subscribeOn here, so the save runs on the thread the returned Completable
        // uses; success is ignored.
        repository.source.saveBackground(background)
            .subscribe({}, GunViewModelErrorLogger.instance)
            .disposeOnDestroy(this)
    }

    /**
     * Prints the failures of loadBackground, fetchBackgrounds and selectBackground; the load in
     * init uses GunErrorLogger instead.
     */
    class GunViewModelErrorLogger : Consumer<Throwable> {

        companion object {
            val instance = GunViewModelErrorLogger()
        }

        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
