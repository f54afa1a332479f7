/*
 * Puts the emitted list into CrackScreenViewModel.crackScreens with setValue, so it must be called
 * on the main thread.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import io.reactivex.rxjava3.functions.Consumer

// Subscriber for Crack Screens
class CrackScreensSubscriber<T : Any>(val viewModel: CrackScreenViewModel) : Consumer<T> {
    override fun accept(crackScreens: T) {
        viewModel.crackScreens.value = crackScreens as List<CrackScreen>
    }


}
