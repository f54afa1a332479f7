/*
 * Shows DiamondBG items in one of two layouts, a LIST row or a DETAIL row, chosen once by the
 * diamondType given to the constructor. Every holder in one adapter has the same type, so the
 * adapter needs no view types. The casts in onBindViewHolder therefore match what
 * onCreateViewHolder built. LIST rows route taps through DiamondItemClickListener, while DETAIL
 * rows call the holder's callback directly. The callback has no default and must be passed, though
 * it may be null.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondType
import ui.binding.DiamondItemBinding
import ui.binding.DiamondDetailItemBinding
import app.navigation.loadRemoteImage

class DiamondAdapter(
    private val diamondType: DiamondType,
    private val onItemClick: ((DiamondBG) -> Unit)?
) : ListAdapter<DiamondBG, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<DiamondBG>() {
            override fun areItemsTheSame(oldItem: DiamondBG, newItem: DiamondBG): Boolean {
                // Because url and name are part of identity here, a change to either makes
                // DiffUtil see a removed row and an inserted one rather than an updated row.
                return oldItem.id == newItem.id && oldItem.url == newItem.url && oldItem.name == newItem.name
            }

            override fun areContentsTheSame(oldItem: DiamondBG, newItem: DiamondBG): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (diamondType) {
            DiamondType.LIST -> {
                val vh = holder as DiamondListViewHolder
                val item = getItem(position)
                vh.binding.avatar.loadRemoteImage(item.url, vh.binding.progress)
                vh.binding.root.setOnClickListener(DiamondItemClickListener(vh, item))
            }

            DiamondType.DETAIL -> {
                val vh = holder as DiamondDetailViewHolder
                val item = getItem(position)
                vh.binding.image.loadRemoteImage(item.url, vh.binding.progress)
                // The lambda captures item from this bind, so a recycled holder calls back with
                // whatever item it was last bound to.
                vh.binding.root.setOnClickListener {
                    vh.onItemClick?.invoke(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This when expression has no else, so it compiles only because LIST and DETAIL cover
        // every DiamondType; onBindViewHolder relies on the same two cases.
        return when (diamondType) {
            DiamondType.LIST -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.diamond_item, parent, false)
                return DiamondListViewHolder(
                    DiamondItemBinding.bind(view), onItemClick
                )
            }

            DiamondType.DETAIL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.diamond_detail_item, parent, false)
                return DiamondDetailViewHolder(
                    DiamondDetailItemBinding.bind(view), onItemClick
                )
            }
        }
    }

    /**
     * LIST holder, bound to the diamond_item layout through DiamondItemBinding.
     */
    class DiamondListViewHolder(
        val binding: DiamondItemBinding, val onItemClick: (
            (DiamondBG) -> Unit
        )?
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * DETAIL holder, bound to the diamond_detail_item layout through DiamondDetailItemBinding.
     */
    class DiamondDetailViewHolder(
        val binding: DiamondDetailItemBinding, val onItemClick: (
            (DiamondBG) -> Unit
        )?
    ) : RecyclerView.ViewHolder(binding.root)
}
