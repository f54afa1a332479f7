package app.viewmodel

import app.notification.SingleLiveEvent
import androidx.lifecycle.MutableLiveData
import app.wallpaper.BackgroundRepoWrapper
import androidx.fragment.app.FragmentActivity
import app.effects.downloadAndSetWallpaper
import app.wallpaper.BackgroundRepo
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.WallpaperMode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class DiamondBGLoaderViewModel(val repository: BackgroundRepoWrapper) : BaseViewModel() {

    val diamondBGs = SingleLiveEvent<List<DiamondBG>>()
    /**
     * As a plain MutableLiveData, this keeps its last value for new observers.
     */
    val loading = MutableLiveData<Boolean>()

    /** True while a wallpaper is being downloaded and applied. */
    val pending = MutableLiveData(false)

    /** The list the pager shows ("type_diamond" or "type_crack"), as the last load named it. */
    private var typeWallpaper = "type_diamond"

    /**
     * Reads the list of [type] on io and posts it to diamondBGs with [selected] first, so the
     * pager opens on the wallpaper that was tapped.
     */
    fun loadDiamondBGs(type: String, selected: DiamondBG) {
        typeWallpaper = type
        Observable.fromCallable { listOf(selected) + BackgroundRepo.loadList(type).filter { it != selected } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DiamondBGListSubscriber(this), { it.printStackTrace() })
            .disposeOnDestroy(this)
    }

    /**
     * Downloads [diamondBG] and sets it as the home and lock screen wallpaper; pending stays true
     * until it is set or the download has failed.
     */
    fun applyDiamondBG(activity: FragmentActivity, diamondBG: DiamondBG) {
        pending.value = true
        downloadAndSetWallpaper(typeWallpaper, activity, diamondBG, WallpaperMode.BOTH) {
            pending.value = false
        }
    }
}
