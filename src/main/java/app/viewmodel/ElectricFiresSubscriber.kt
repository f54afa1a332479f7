/*
 * Puts the emitted list into ElectricFireViewModel.electricFires with setValue, so it must run on
 * the main thread.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire
import io.reactivex.rxjava3.functions.Consumer

// Subscriber for Electric Fires
class ElectricFiresSubscriber<T : Any>(val viewModel: ElectricFireViewModel) : Consumer<T> {
    override fun accept(electricFires: T) {
        viewModel.electricFires.value = electricFires as List<ElectricFire>
    }
}
