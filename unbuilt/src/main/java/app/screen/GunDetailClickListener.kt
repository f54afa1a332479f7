/*
 * Click handler for the gun detail screen: action 0 navigates back, and any other action forwards
 * the clicked view to the fragment's onClickListener.
 */
package app.screen

import android.view.View
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunDetailFragment

class GunDetailClickListener(private val fragment: GunDetailFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        when (action) {
            0 -> {
                fragment.navigateBack()
            }

            else -> fragment.onClickListener(it)
        }
    }
}
