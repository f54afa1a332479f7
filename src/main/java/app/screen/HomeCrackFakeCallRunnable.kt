/*
 * Navigates from home by action code: 0 and 2 open the crack list, while 1 and any other code open
 * the fake call list. None of them pass arguments.
 */
package app.screen

import app.navigation.navigate
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment

class HomeCrackFakeCallRunnable(private val fragment: HomeFragment, private val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.navigate(R.id.crackListFragment, null)
            }

            1 -> {
                fragment.navigate(R.id.fakeCallListFragment, null)
            }

            2 -> {
                fragment.navigate(R.id.crackListFragment, null)
            }

            else -> fragment.navigate(R.id.fakeCallListFragment, null)
        }
    }
}
