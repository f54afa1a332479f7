/*
 * Shows Gun entries with a name and a remotely loaded picture, and passes the tapped Gun to
 * onItemClick. onCreateViewHolder binds the gun_item layout through ProgressItemBinding.
 * onBindViewHolder fills the label and image, turns the image, and resets the click handler for
 * the recycled holder.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.loadRemoteImage
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Gun
import ui.binding.ProgressItemBinding

class GunAdapter(
    val onItemClick: ((Gun) -> Unit)? = null,
) :
    ListAdapter<Gun, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = GunDiffCallback()
    }

    /**
     * Rows are matched by id, and the content check then compares every listed field. For example,
     * a new delayBetweenShoots value with the same id rebinds that row in place.
     */
    private class GunDiffCallback : DiffUtil.ItemCallback<Gun>() {
        override fun areItemsTheSame(
            oldItem: Gun,
            newItem: Gun
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: Gun,
            newItem: Gun
        ): Boolean {
            return oldItem.id == newItem.id &&
                oldItem.name == newItem.name &&
                oldItem.imageUrl == newItem.imageUrl &&
                oldItem.isHasBurstMode == newItem.isHasBurstMode &&
                oldItem.delayBetweenShoots == newItem.delayBetweenShoots &&
                oldItem.flarePositionRatio == newItem.flarePositionRatio &&
                oldItem.type == newItem.type
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.gun_item, parent, false)
        // gun_item is bound through ProgressItemBinding, so that layout must contain the label,
        // image and progress ids or bind() throws.
        val binding = ProgressItemBinding.bind(view)

        return GunViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as GunViewHolder
        val item: Gun = getItem(position)
        val binding = viewHolder.binding

        binding.label.text = item.name
        binding.image.loadRemoteImage(item.imageUrl, binding.progress)
        // View rotation is measured in degrees clockwise, so 270 turns every picture a quarter
        // turn counterclockwise; the same value is set on each bind.
        binding.image.rotation = 270f

        binding.root.setOnClickListener {
            viewHolder.onItemClick?.invoke(item)
        }
    }

    class GunViewHolder(
        val binding: ProgressItemBinding,
        @JvmField val onItemClick: ((Gun) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root)
}
