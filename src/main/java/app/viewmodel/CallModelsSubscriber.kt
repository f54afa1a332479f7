/*
 * Sets the merged recent and favorite call list into CallViewModel.callModels on the main thread.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import io.reactivex.rxjava3.functions.Consumer

// Subscriber for Call Models
class CallModelsSubscriber<T : Any>(val viewModel: CallViewModel) : Consumer<T> {
    override fun accept(recents: T) {
        viewModel.callModels.value = recents as List<CallModel>
    }
}
