/*
 * Posts the list, already ordered with the tapped wallpaper first, to
 * DiamondBGLoaderViewModel.diamondBGs on the main thread.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import io.reactivex.rxjava3.functions.Consumer

class DiamondBGListSubscriber<T : Any>(val viewModel: DiamondBGLoaderViewModel) : Consumer<T> {
    override fun accept(diamondBGs: T) {
        viewModel.diamondBGs.value = diamondBGs as List<DiamondBG>
    }
}
