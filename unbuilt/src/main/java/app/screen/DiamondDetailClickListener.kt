/*
 * Handles a click on the diamond detail screen: index 0 calls trackBackClick, and any other index
 * calls updateInstructionVisibility(false).
 */
package app.screen

import android.view.View
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondDetailFragment

class DiamondDetailClickListener(val fragment: DiamondDetailFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val clickType = this.index
        when (clickType) {
            0 -> {
                this.fragment.trackBackClick()
            }
            else -> {
                this.fragment.updateInstructionVisibility(false)
            }
        }
    }
}
