/*
 * A View.OnClickListener shared by two adapters: it casts holder and item to the CrackScreen or
 * Gun types picked by position and calls that holder's callback. position is a selector, not an
 * adapter index. A mismatched holder or item throws ClassCastException, and a null callback does
 * nothing.
 */
package app.adapters

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import com.valdetra.broken.screen.diamond.bg.data.model.Gun

class ItemClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val item: Parcelable, private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0 selects the CrackScreenAdapter holder, anything else the GunAdapter holder
        when (position) {
            0 -> {
                val vh = holder as CrackScreenAdapter.CrackScreenViewHolder
                val item = item as CrackScreen
                vh.onItemClick?.invoke(item)
            }

            else -> {
                val vh = holder as GunAdapter.GunViewHolder
                val item = item as Gun
                vh.onItemClick?.invoke(item)
            }
        }
    }
}
