/*
 * Loads the bug-and-insect assets once, when the view model is created. bugInsectAssets runs on
 * io, and BugInsectsSubscriber sets bugInsects on the main thread. Errors are only printed, which
 * leaves bugInsects unset, and the subscription is disposed in onCleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.BugInsectRepoWrapper
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class BugInsectViewModel(wallpaperRepository: BugInsectRepoWrapper) : BaseViewModel() {

    val bugInsects = MutableLiveData<List<BugInsect>>()

    init {
        // Fetch bug insects
        Observable.fromCallable(wallpaperRepository.source::bugInsectAssets)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BugInsectsSubscriber(this), { it.printStackTrace() })
            .disposeOnDestroy(this)
    }
}
