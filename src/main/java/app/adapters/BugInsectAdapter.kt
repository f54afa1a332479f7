/*
 * Lists BugInsect entries as a preview image with the entry's name, and turns a tapped entry into
 * a BugInsectWithTimer for the optional click callback. Holders carry that callback from
 * onCreateViewHolder. Each bind sets a click listener that captures the item at that position.
 * DiffUtil matches rows by id.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import ui.binding.BugInsectItemBinding
import app.navigation.loadRemoteImage

class BugInsectAdapter(private val onItemClick: ((BugInsectWithTimer) -> Unit)? = null) :
    ListAdapter<BugInsect, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<BugInsect>() {
            override fun areItemsTheSame(oldItem: BugInsect, newItem: BugInsect): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: BugInsect, newItem: BugInsect): Boolean {
                // name is not part of this check, so an update that changes only name counts as
                // unchanged and tvName keeps its earlier text.
                return oldItem.id == newItem.id && oldItem.url == newItem.url && oldItem.preview == newItem.preview
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as BugInsectViewHolder
        val item = getItem(position)

        vh.binding.ivPreview.loadRemoteImage(item.preview, vh.binding.progress)
        vh.binding.tvName.text = item.name
        vh.binding.root.setOnClickListener {
            // A new BugInsectWithTimer is built on every tap from id, url, preview and name,
            // passed by position, so the argument order must follow its constructor.
            vh.onItemClick?.invoke(
                BugInsectWithTimer(
                    item.id, item.url, item.preview, item.name
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bug_insect_item, parent, false)

        return BugInsectViewHolder(
            BugInsectItemBinding.bind(view), onItemClick
        )
    }

    class BugInsectViewHolder(
        val binding: BugInsectItemBinding, val onItemClick: (
            (BugInsectWithTimer) -> Unit
        )?
    ) : RecyclerView.ViewHolder(binding.root)
}
