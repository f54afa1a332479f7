/*
 * For index 0, builds a DiamondAdapter of type DETAIL with an item click listener bound to the
 * fragment. For any other index, it calls j(true) on the view model's instructionVisible and
 * returns Unit, so the caller receives either an adapter or Unit.
 */
package app.screen

import com.valdetra.broken.screen.diamond.bg.data.model.DiamondType
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondDetailFragment
import app.adapters.DiamondAdapter

class DiamondPagerAdapterFactory(val fragment: DiamondDetailFragment, val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        val clickType = index
        when (clickType) {
            0 -> {
                return DiamondAdapter(DiamondType.DETAIL, DiamondDetailFragment.ItemClickListener(this.fragment))
            }
            else -> {
                this.fragment.getViewModel().instructionVisible.j(true)
                return Unit
            }
        }
    }
}
