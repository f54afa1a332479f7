/*
 * Puts the emitted list into TimerBombViewModel.timerBombs with setValue, so it must run on the
 * main thread.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import io.reactivex.rxjava3.functions.Consumer

// Subscriber for Timer Bombs
class TimerBombsSubscriber<T : Any>(val viewModel: TimerBombViewModel) : Consumer<T> {
    override fun accept(timerBombs: T) {
        viewModel.timerBombs.value = timerBombs as List<TimerBomb>
    }
}
