/*
 * Shows TimerBomb lists through ListAdapter, which diffs each submitted list with DIFF_CALLBACK
 * and rebinds only the rows that changed.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.loadRemoteImage
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import ui.binding.ProgressItemBinding

/**
 * Grid of timer bombs, taser guns and light sabers: name and picture; a tap hands the item over.
 */
class TimerBombAdapter(
    val onItemClick: (TimerBomb) -> Unit,
) : ListAdapter<TimerBomb, TimerBombAdapter.TimerBombViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TimerBomb>() {
            // Identity is the id, so a row whose name or picture changes keeps its place; an item
            // with id 3 that is renamed in the new list counts as the same item with different
            // contents and is rebound in place, not removed and reinserted.
            override fun areItemsTheSame(oldItem: TimerBomb, newItem: TimerBomb) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: TimerBomb, newItem: TimerBomb) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerBombViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timer_bomb_item, parent, false)
        return TimerBombViewHolder(ProgressItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: TimerBombViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.label.text = item.name
        // The row's progress view goes to the loader along with the URL.
        holder.binding.image.loadRemoteImage(item.imageUrl, holder.binding.progress)
        // The listener is rebound on each bind, so a recycled row reports its current item.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    class TimerBombViewHolder(val binding: ProgressItemBinding) : RecyclerView.ViewHolder(binding.root)
}
