/*
 * Sets a single emitted LightSaber, not a list, into BackgroundSearchViewModel.lightSaber; it must
 * run on the main thread.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.LightSaber
import io.reactivex.rxjava3.functions.Consumer

// Subscriber for Light Saber
class LightSaberSubscriber<T : Any>(val viewModel: BackgroundSearchViewModel) : Consumer<T> {
    override fun accept(lightSaber: T) {
        viewModel.lightSaber.value = lightSaber as LightSaber
    }
}
