/*
 * Writes the remaining minutes and seconds into the message view using the shared timer format
 * string.
 */
package app.screen

import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment

class BugInsectTimerTextReference(private val receiver: BugInsectDetailFragment) : (Any?, Any?) -> Any {
    override fun invoke(min: Any?, sec: Any?): Any {
        // Each argument must be a non-null Number, or the cast fails and throws.
        val minLong = (min as Number).toLong()
        val secLong = (sec as Number).toLong()
        receiver._binding?.message?.text =
            receiver.context?.getString(R.string.title_format_timer, minLong, secLong)
        return Unit
    }
}
