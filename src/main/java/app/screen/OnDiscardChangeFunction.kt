/*
 * Callback that AddNewCallModelClickListener hands to DiscardChangesDialog; invoking it pops back
 * to the fake call list and returns Unit.
 */
package app.screen

import app.navigation.popBackStack
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment

class OnDiscardChangeFunction(private val fragment: AddNewCallModelFragment) :
    () -> Any {
    override fun invoke(): Any {
        fragment.popBackStack(R.id.fakeCallListFragment)
        return Unit
    }
}
