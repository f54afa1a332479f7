/*
 * Shows a list of CallModel entries where position 0 is drawn as an "add new" tile and every later
 * position as a call entry with an avatar and a name. getItemViewType picks the type from the
 * position alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the
 * item to the holder's bind through the shared BaseCallViewHolder type. Because the add tile is
 * chosen by position, the submitted list needs an entry at index 0 for it; getItem still reads
 * that entry, but the add holder ignores it when bound.
 */
package app.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.navigation.loadRemoteImage
import app.navigation.loadUriImage
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import ui.binding.AddNewCallModelItemBinding
import ui.binding.FakeCallItemBinding

class CallModelAdapter(
    val onAddClick: (() -> Unit)? = null,
    val onItemClick: ((CallModel) -> Unit)? = null
) : ListAdapter<CallModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = CallModelDiffCallback()
    }

    /**
     * Items are matched by id alone; the content check then compares id, name, avatar, video,
     * location and duration, so a change in any of those rebinds the row in place instead of
     * replacing it.
     */
    private class CallModelDiffCallback : DiffUtil.ItemCallback<CallModel>() {
        override fun areItemsTheSame(
            oldItem: CallModel,
            newItem: CallModel
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: CallModel,
            newItem: CallModel
        ): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.name == newItem.name &&
                    oldItem.avatar == newItem.avatar &&
                    oldItem.video == newItem.video &&
                    oldItem.location == newItem.location &&
                    oldItem.duration == newItem.duration
        }
    }

    // The first position always holds the "add new" item
    override fun getItemViewType(position: Int): Int {
        // View type 0 selects the add layout and 1 selects the call layout; onCreateViewHolder
        // branches on these same two values.
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        return if (viewType == 0) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.add_new_call_model_item, parent, false)
            val binding = AddNewCallModelItemBinding.bind(view)
            AddCallViewHolder(binding, onAddClick)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.fake_call_item, parent, false)
            val binding = FakeCallItemBinding.bind(view)
            CallViewHolder(binding, onItemClick)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Both holder classes extend BaseCallViewHolder, so this cast holds for every holder this
        // adapter creates.
        val viewHolder = holder as BaseCallViewHolder
        val item = getItem(position)

        viewHolder.bind(item)
    }

    abstract class BaseCallViewHolder(open val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: CallModel)
    }

    class CallViewHolder(
        binding: FakeCallItemBinding,
        val onItemClick: ((CallModel) -> Unit)? = null
    ) : BaseCallViewHolder(binding) {

        override fun bind(item: CallModel) {
            val binding = binding as FakeCallItemBinding
            // Only a location equal to CallModel.REMOTE loads avatar through loadRemoteImage, with
            // no progress view; any other location parses avatar as a Uri string and loads it
            // locally.
            val isRemote = item.location == CallModel.REMOTE
            if (isRemote) {
                binding.avatar.loadRemoteImage(item.avatar, null)
            } else {
                loadUriImage(Uri.parse(item.avatar), binding.avatar)
            }
            binding.label.text = item.name
            // The listener is set again on each bind so that a recycled row reports the item it
            // now shows, not the one it showed before.
            binding.root.setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    class AddCallViewHolder(
        binding: AddNewCallModelItemBinding,
        val onAddClick: (() -> Unit)? = null
    ) : BaseCallViewHolder(binding) {

        override fun bind(item: CallModel) {
            binding.root.setOnClickListener { onAddClick?.invoke() }
        }
    }
}
