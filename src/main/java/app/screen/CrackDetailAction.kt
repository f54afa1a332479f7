package app.screen

import android.view.View
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackDetailFragment
import analytics.logEvent

/**
 * An index of 0 logs the "got it" click; any other value shows the sad animation.
 */
class CrackDetailAction(val fragment: CrackDetailFragment, val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                logEvent(
                    this.fragment.requireContext(),
                    "click_got_it_list_crack",
                    mapOf("screen_id" to "effect detailed")
                )
                return Unit
            }
            else -> {
                // binding throws if the view has already been destroyed.
                val lottieSad = this.fragment.binding.lottieSad
                lottieSad.visibility = View.VISIBLE
                // The hide step is posted to run 2000 ms after the animation becomes visible.
                this.fragment.mainHandler.postDelayed(
                    { this.fragment._binding?.lottieSad?.visibility = View.GONE }, 2000L
                )
                return Unit
            }
        }
    }
}
