package app.screen

import android.widget.CompoundButton
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import app.navigation.stopOverlay

/**
 * A kind of 0 means the bug-screen list; any other value means the crack-screen list.
 */
class SwitchCheckListener(val owner: BaseFragment, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val onLabel = "on"
        when (kind) {
            0 -> {
                val fragment = owner as BugInsectListFragment
                // Turning the switch off stops the overlay and disables the switch, so it cannot
                // be turned back on from here.
                if (!checked) {
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        stopOverlay(activity)
                    }
                    button.setEnabled(false)
                }
                // The click is logged in both directions, with mode "off" or "on".
                kotlin.jvm.internal.k_2.e0(
                    fragment.requireContext(),
                    "click_switch_bug_screen",
                    el.g0_2.N0(
                        "mode" to if (!checked) "off" else onLabel
                    ),
                    8
                )
            }
            else -> {
                val fragment = owner as CrackListFragment
                if (!checked) {
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        stopOverlay(activity)
                    }
                    button.setEnabled(false)
                }
                kotlin.jvm.internal.k_2.e0(
                    fragment.requireContext(),
                    "click_switch_crack_screen",
                    el.g0_2.N0(
                        "mode" to if (!checked) "off" else onLabel
                    ),
                    8
                )
            }
        }
    }
}
