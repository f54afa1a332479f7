/*
 * Displays Background items in a RecyclerView, and each row loads its imageUrl into an image view
 * with a progress view alongside. The adapter hands its optional click callback to every holder it
 * creates. Each bind then wires the row's click to that callback, using the item bound at that
 * moment. DiffUtil matches rows by id and treats a row as unchanged while its imageUrl also
 * matches.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Background
import databinding.BackgroundItemBinding
import app.navigation.loadRemoteImage
import app.navigation.setOnClick

class BackgroundAdapter(private val onItemClick: ((Background) -> Unit)? = null) :
    ListAdapter<Background, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Background>() {
            override fun areItemsTheSame(oldItem: Background, newItem: Background): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Background, newItem: Background): Boolean {
                // DiffUtil only asks this after areItemsTheSame has returned true, so the id test
                // repeats and imageUrl alone decides whether the row is rebound.
                return oldItem.id == newItem.id && oldItem.imageUrl == newItem.imageUrl
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds BackgroundViewHolder.
        val vh = holder as BackgroundViewHolder
        val item = getItem(position)

        val binding = vh.binding
        binding.ivBg.loadRemoteImage(item.imageUrl, binding.progress)
        binding.root.background = null
        vh.binding.root.setOnClick {
            vh.onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.background_item, parent, false)
        return BackgroundViewHolder(
            BackgroundItemBinding.bind(view), onItemClick
        )
    }

    class BackgroundViewHolder(
        val binding: BackgroundItemBinding,
        val onItemClick: ((Background) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root)
}
