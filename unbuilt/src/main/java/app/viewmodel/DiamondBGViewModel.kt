package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.wallpaper.BackgroundRepoWrapper
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG

class DiamondBGViewModel(val repository: BackgroundRepoWrapper) : BaseViewModel() {

    /**
     * No load starts here; DiamondBGsSubscriber writes this list.
     */
    val diamondBGs = MutableLiveData<List<DiamondBG>>()
}
