package app.screen

import android.view.View
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackDetailFragment
import app.databinding.CrackSadBinding
import app.tasks.CrackDetailRunnable

/**
 * An index of 0 logs the "got it" click; any other value shows the sad animation.
 */
class CrackDetailAction(val fragment: CrackDetailFragment, val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        val clickType = index
        when (clickType) {
            0 -> {
                kotlin.jvm.internal.k_2.e0(
                    this.fragment.requireContext(),
                    "click_got_it_list_crack",
                    el.g0_2.N0("screen_id" to "effect detailed"),
                    8
                )
                return Unit
            }
            else -> {
                // binding!! throws if the view has already been destroyed.
                val lottieSad = (this.fragment.binding!! as CrackSadBinding).lottieSad
                lottieSad.visibility = View.VISIBLE
                // CrackDetailRunnable with argument 4 is posted to run 2000 ms after the animation
                // becomes visible.
                this.fragment.mainHandler.postDelayed(
                    CrackDetailRunnable(this.fragment, 4), 2000L
                )
                return Unit
            }
        }
    }
}
