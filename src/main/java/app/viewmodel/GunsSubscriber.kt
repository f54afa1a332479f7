/*
 * Puts the emitted list into GunViewModel.guns with setValue, on the main thread.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.Gun
import io.reactivex.rxjava3.functions.Consumer

// Subscriber for Guns
class GunsSubscriber<T : Any>(val viewModel: GunViewModel) : Consumer<T> {
    override fun accept(guns: T) {
        viewModel.guns.value = guns as List<Gun>
    }
}
