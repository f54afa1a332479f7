/*
 * Passes clicks to the owner holder's onItemClick with the stored DiamondBG; a null callback makes
 * clicks do nothing.
 */
package app.adapters

import android.view.View
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG

class DiamondItemClickListener(
    private val owner: DiamondAdapter.DiamondListViewHolder,
    private val diamondItem: DiamondBG
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onItemClick?.invoke(diamondItem)
    }
}
