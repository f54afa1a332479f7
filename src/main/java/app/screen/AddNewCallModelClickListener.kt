/*
 * Handles clicks on the add-call-model screen, with the constructor's action code choosing the
 * behaviour: 0 asks before discarding changes, 1 passes the click to the fragment's own handler,
 * and any other code hides the soft keyboard.
 */
package app.screen

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.backgroundpicker.DiscardChangesDialog
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment

class AddNewCallModelClickListener(private val fragment: AddNewCallModelFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        when (action) {
            0 -> {
                // The dialog is given OnDiscardChangeFunction, which pops back to the fake call
                // list when it is invoked.
                DiscardChangesDialog(OnDiscardChangeFunction(fragment))
                    .show(fragment.childFragmentManager, null)
            }

            1 -> {
                AddNewCallModelFragment.handleClick(fragment, it)
            }

            else -> {
                val imm =
                    fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hide the keyboard from the currently focused window, if any
                if (imm.isAcceptingText) {
                    imm.hideSoftInputFromWindow(fragment.requireActivity().currentFocus?.windowToken, 0)
                }
            }
        }
    }
}
