/*
 * Logs the "click_fill_name_new" analytics event each time the watched view gains focus; losing
 * focus logs nothing.
 */
package app.screen

import android.view.View
import analytics.logEvent
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment

class AddNewCallModelFocusListener(private val fragment: AddNewCallModelFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            logEvent(fragment.requireContext(), "click_fill_name_new")
        }
    }
}
