package app.screen

import analytics.logEvent
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment

// 0 returns the bug insect from the navigation args; anything else logs the "got it" click
class BugInsectDetailLambda(fragment: BugInsectDetailFragment, private val callingOrder: Int) :
    () -> Any {
    /**
     * The result is either the bug insect from the nav args or whatever logEvent returns.
     */
    override fun invoke() = when (callingOrder) {
        0 -> fragment.navArgs.bugInsectScreen.bugInsect
        else -> logEvent(
            fragment.requireContext(), "click_got_it_list_bugs", mapOf("screen_id" to "bug detailed")
        )
    }

    /**
     * This is set during construction, before invoke can run.
     */
    private val fragment = fragment
}
