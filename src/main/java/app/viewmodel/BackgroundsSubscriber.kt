/*
 * Stores an emitted list in BackgroundSearchViewModel.backgrounds on the main thread; the value
 * must be a List, or the cast throws.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.Background
import io.reactivex.rxjava3.functions.Consumer

// Subscriber for Backgrounds
class BackgroundsSubscriber<T : Any>(val viewModel: BackgroundSearchViewModel) : Consumer<T> {
    override fun accept(backgrounds: T) {
        viewModel.backgrounds.value = backgrounds as List<Background>
    }
}
