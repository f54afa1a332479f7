package app.screen

import analytics.logEvent
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment

// 0 returns the bug insect from the navigation args; anything else logs the "got it" click
class BugInsectDetailLambda(private val fragment: BugInsectDetailFragment, private val action: Int) :
    () -> Any {
    /**
     * The result is either the bug insect from the nav args or whatever logEvent returns.
     */
    override fun invoke() = when (action) {
        0 -> fragment.navArgs.bugInsectScreen.bugInsect
        else -> logEvent(
            fragment.requireContext(), "click_got_it_list_bugs", mapOf("screen_id" to "bug detailed")
        )
    }
}
