package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.BackgroundRepoWrapper
import app.wallpaper.BackgroundRepo
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class DiamondBGViewModel(val repository: BackgroundRepoWrapper) : BaseViewModel() {

    /**
     * No load starts here; DiamondBGsSubscriber writes this list.
     */
    val diamondBGs = MutableLiveData<List<DiamondBG>>()

    /** Position in the list of the wallpaper opened last. */
    var mainDiamondBGIndex = 0
        private set

    /** Reads the list of [type] ("type_diamond" or "type_crack") on io and posts it on main. */
    fun loadDiamondBGs(type: String) {
        Observable.fromCallable { BackgroundRepo.loadList(type) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DiamondBGsSubscriber(this), { it.printStackTrace() })
            .disposeOnDestroy(this)
    }

    fun setMainDiamondBGIndex(diamondBG: DiamondBG) {
        mainDiamondBGIndex = diamondBGs.value?.indexOf(diamondBG)?.coerceAtLeast(0) ?: 0
    }
}
