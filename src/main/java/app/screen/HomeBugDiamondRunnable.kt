/*
 * Navigates from home by action code: 0 and 2 open the bug insect list with no arguments, while 1
 * and every other code open the diamond list with type "type_diamond" packed through
 * DiamondListFragmentArgs.
 */
package app.screen

import app.navigation.navigate
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment

class HomeBugDiamondRunnable(private val fragment: HomeFragment, private val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.navigate(R.id.bugInsectListFragment, null)
            }

            1 -> {
                fragment.navigate(
                    R.id.diamondListFragment,
                    DiamondListFragmentArgs("type_diamond").toBundle()
                )
            }

            2 -> {
                fragment.navigate(R.id.bugInsectListFragment, null)
            }

            else -> fragment.navigate(
                R.id.diamondListFragment,
                DiamondListFragmentArgs("type_diamond").toBundle()
            )

        }
    }
}
