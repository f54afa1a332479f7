/*
 * Loads the crack-screen assets once at construction. crackScreenAssets runs on io, and
 * CrackScreensSubscriber puts the list into crackScreens on the main thread; errors are only
 * printed. fetchCrackScreens separately runs saveServiceCrackKey on io and does not touch
 * crackScreens.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.CrackRepoWrapper
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class CrackScreenViewModel(val repository: CrackRepoWrapper) : BaseViewModel() {

    val crackScreens = MutableLiveData<List<CrackScreen>>()

    init {
        Observable.fromCallable(repository.source::crackScreenAssets)
            .hide()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CrackScreensSubscriber(this), { it.printStackTrace() })
            .disposeOnDestroy(this)
    }

    fun fetchCrackScreens(forceRefresh: Boolean) {
        repository.source.saveServiceCrackKey(forceRefresh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }
}
