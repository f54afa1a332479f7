/*
 * Per-tick call timer: casts both arguments to Long and sets elapsedSeconds to duration / 1000
 * minus the ticks left. It then shows tick together with that value through title_format_timer.
 */
package app.screen

import app.ui.binding.InCallBinding
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment

class InCallTimerUpdater(private val fragment: InCallFragment) : (Any?, Any?) -> Any {
    override fun invoke(tick: Any?, tickLeft: Any?): Any {
        val total = tick as Long
        val left = tickLeft as Long
        // For example, a duration of 30000 with 12 ticks left gives 30 - 12 = 18.
        fragment.elapsedSeconds =
            (fragment.getCallModel().duration / 1000) - left

        val binding = fragment.binding!! as InCallBinding
        binding.timerText.text = fragment.getString(
            R.string.title_format_timer,
            total,
            (fragment.getCallModel().duration / 1000) - left
        )
        return Unit
    }
}
