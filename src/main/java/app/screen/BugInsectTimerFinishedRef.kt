/*
 * Runs when the insect timer ends: it hides the countdown message and starts the overlay service
 * with the fragment's bugInsect.
 */
package app.screen

import android.view.View
import app.navigation.startOverlayService
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment

class BugInsectTimerFinishedRef(private val fragment: BugInsectDetailFragment) : () -> Any {
    override fun invoke(): Any {
        // INVISIBLE keeps the message's layout space, so the views around it do not move.
        fragment._binding?.message?.visibility = View.INVISIBLE
        fragment.startOverlayService(fragment.bugInsect)
        return Unit
    }
}
