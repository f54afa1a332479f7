/*
 * Runs one home-screen action chosen by the constructor's code: 0 shows the ad loading dialog, 1
 * and 3 open the timer bomb list, and 2 or any other code opens the electric fire list, all
 * without arguments.
 */
package app.screen

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import app.ads.AdManager
import app.navigation.navigate
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
import app.ui.AdLoadingDialog

class HomeBombDialogRunnable(private val fragment: HomeFragment, private val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val activity = fragment.requireActivity()
                AdManager.getInstance(activity)
                val dialog: Dialog = AdLoadingDialog(activity)
                dialog.show()
                // Set after show(), so the full-width, content-height size applies to the window
                // the dialog now has.
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A transparent window background leaves only the dialog's own layout visible.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            1 -> {
                fragment.navigate(R.id.timerBombListFragment, null)
            }

            2 -> {
                fragment.navigate(R.id.electricFireListFragment, null)
            }

            3 -> {
                fragment.navigate(R.id.timerBombListFragment, null)
            }

            else -> fragment.navigate(R.id.electricFireListFragment, null)
        }
    }
}
