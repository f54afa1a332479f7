package app.viewmodel

import app.notification.SingleLiveEvent
import androidx.lifecycle.MutableLiveData
import app.wallpaper.CallRepoWrapper
import app.wallpaper.CallModelMerger
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import app.wallpaper.ShowCmpTask
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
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
    /**
     * Fires when a caller's video download has ended (ShowCmpTask kind 1); InCallFragment then
     * plays the file.
     */
    val videoDownloaded = SingleLiveEvent<Boolean>()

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

    /** Stores one of the user's own callers on io; finished fires once it is stored. */
    fun save(callModel: CallModel) {
        Completable.fromAction { repository.source.save(callModel) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallCompletionAction(this), BackgroundMatcher.instance)
                .disposeOnDestroy(this)
    }

    /** Downloads the caller's video on io into files/PD/Video; videoDownloaded fires when done. */
    fun downloadVideo(callModel: CallModel) {
        Completable.fromAction { repository.source.downloadVideo(callModel) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShowCmpTask(this, 1), BackgroundMatcher.instance)
                .disposeOnDestroy(this)
    }
}
