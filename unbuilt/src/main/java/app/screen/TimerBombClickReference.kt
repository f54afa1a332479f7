/*
 * Adapts the fragment's onClickListener to a (View) -> Any function by passing the clicked view
 * through.
 */
package app.screen

import android.view.View
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombDetailFragment

class TimerBombClickReference(private val receiver: TimerBombDetailFragment) : (View) -> Any {
    override fun invoke(view: View): Any {
        receiver.onClickListener(view)
        // Returns Unit only to satisfy the declared Any return type.
        return Unit
    }
}
