package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.BackgroundRepoWrapper
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG

class DiamondBGLoaderViewModel(val repository: BackgroundRepoWrapper) : BaseViewModel() {

    val diamondBGsSubject = SingleLiveEvent<List<DiamondBG>>()
    /**
     * As a plain MutableLiveData, this keeps its last value for new observers.
     */
    val loading = MutableLiveData<Boolean>()
}
