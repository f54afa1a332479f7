/*
 * A click handler typed as (View) -> Unit that forwards a tapped feature to the callback on the
 * holder of one of two adapters. The position argument is a selector chosen by the caller. holder
 * and item must both match the chosen branch, or the casts throw.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.broken.screen.diamond.bg.data.model.Feature
import com.valdetra.broken.screen.diamond.bg.data.model.FeatureV2

class FeatureClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val item: Enum<*>,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // 0 selects the FeatureAdapter holder, anything else the FeatureGridAdapter holder
        when (position) {
            0 -> {
                val vh = holder as FeatureAdapter.FeatureViewHolder
                val feature = item as FeatureV2
                vh.onItemClick?.invoke(feature)
            }

            else -> {
                val vh = holder as FeatureGridAdapter.FeatureViewHolder
                val feature = item as Feature
                vh.onItemClick?.invoke(feature)
            }
        }
    }
}
