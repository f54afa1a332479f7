/*
 * Navigates from home by action code: 0 and 2 reuse the diamond list screen with type "type_crack"
 * in DiamondListFragmentArgs, while 1 and any other code open the gun list without arguments.
 */
package app.screen

import app.navigation.navigate
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment

class HomeCrackGunRunnable(private val fragment: HomeFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.navigate(
                    R.id.diamondListFragment,
                    DiamondListFragmentArgs("type_crack").toBundle()
                )
            }
            1 -> {
                fragment.navigate(R.id.gunListFragment, null)
            }

            2 -> {
                fragment.navigate(
                    R.id.diamondListFragment,
                    DiamondListFragmentArgs("type_crack").toBundle()
                )
            }

            else -> fragment.navigate(R.id.gunListFragment, null)
        }
    }
}
