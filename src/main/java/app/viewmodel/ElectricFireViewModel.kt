package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.ElectricRepoWrapper
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ElectricFireViewModel(wallpaperRepository: ElectricRepoWrapper) : BaseViewModel() {

    val electricFires = MutableLiveData<List<ElectricFire>>()

    /**
     * Reads electricFireAssets once at construction on io and sets the list on main. Errors are
     * only printed.
     */
    init {
        // Fetch electric fires
        Observable.fromCallable(wallpaperRepository.source::electricFireAssets)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ElectricFiresSubscriber(this), { it.printStackTrace() })
            .disposeOnDestroy(this)
    }
}
