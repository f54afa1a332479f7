package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.CallRepoWrapper
import app.wallpaper.CallModelMerger
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class CallViewModel(val repository: CallRepoWrapper) : BaseViewModel() {

    // Instance of the array list recent call entities
    val callModels = MutableLiveData<List<CallModel>>()

    /**
     * Same object as callModels, not a copy.
     */
    val callModelsLive = callModels
    val finished = SingleLiveEvent<Boolean>()
    val errored = SingleLiveEvent<Boolean>()

    init {
        // recentCallAssets is read once, and each favorites emission is merged with that list
        // again, so callModels updates whenever favorites change. Errors are only printed.
        Observable.combineLatest(
                Observable.fromCallable(repository.source::recentCallAssets),
                repository.source.allFavoriteCalls(),
                CallModelMerger.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallModelsSubscriber(this), BackgroundMatcher.instance)
                .disposeOnDestroy(this)
    }
}
