/*
 * Handles a switch toggle on one of two list screens chosen by kind: 0 treats the owner as a
 * BugInsectListFragment, and any other value treats it as a CrackListFragment. Turning the switch
 * off stops the overlay service when an activity is attached and disables the switch. In either
 * direction, the new state is logged as "on" or "off" under an event name specific to the screen.
 */
package app.screen

import android.widget.CompoundButton
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import analytics.logEvent
import app.navigation.stopOverlayService

class SwitchCheckListener(val owner: BaseFragment<*>, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind and the owner's actual type do not
                // match.
                val fragment = owner as BugInsectListFragment
                if (!checked) {
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        activity.stopOverlayService()
                    }
                    // The button is disabled after an off toggle even when no activity was
                    // attached and the service was not stopped.
                    button.setEnabled(false)
                }
                logEvent(
                    fragment.requireContext(),
                    "click_switch_bug_screen",
                    mapOf(
                        "mode" to if (!checked) "off" else "on"
                    )
                )
            }
            else -> {
                val fragment = owner as CrackListFragment
                if (!checked) {
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        activity.stopOverlayService()
                    }
                    button.setEnabled(false)
                }
                logEvent(
                    fragment.requireContext(),
                    "click_switch_crack_screen",
                    mapOf(
                        "mode" to if (!checked) "off" else "on"
                    )
                )
            }
        }
    }
}
