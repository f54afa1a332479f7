/*
 * Loads the timer-bomb assets once at construction. timerBombAssets runs on io, and
 * TimerBombsSubscriber sets timerBombs on the main thread. Failures go to ErrorLoggingFactory,
 * which only prints them, so timerBombs stays unset; the subscription is disposed in onCleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import app.wallpaper.WallpaperRepoWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class TimerBombViewModel(wallpaperRepository: WallpaperRepoWrapper) : BaseViewModel() {

    val timerBombs = MutableLiveData<List<TimerBomb>>()

    init {
        // Fetch timer bombs
        Observable.fromCallable(wallpaperRepository.source::timerBombAssets)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TimerBombsSubscriber(this), ErrorLoggingFactory.instance)
            .disposeOnDestroy(this)
    }
}
