/*
 * Shows CrackScreen choices as preview images, except that the entry with id 0 shows a bundled
 * transparent drawable instead of a remote preview. Clicks go through ItemClickListener, which
 * reads the holder's callback. The callback given to this adapter therefore reaches each row only
 * through the holder built in onCreateViewHolder. Rows match by id and are rebound whenever equals
 * reports a difference.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import ui.binding.CrackItemBinding
import app.navigation.loadRemoteImage
import app.navigation.loadResourceImage

class CrackScreenAdapter(private val onItemClick: ((CrackScreen) -> Unit)? = null) :
    ListAdapter<CrackScreen, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CrackScreen>() {
            override fun areItemsTheSame(oldItem: CrackScreen, newItem: CrackScreen): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CrackScreen, newItem: CrackScreen): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CrackScreenViewHolder
        val item = getItem(position)
        // id 0 is the "no crack" entry
        if (item.id == 0) {
            // No progress view is passed on this branch, unlike the remote load below.
            vh.binding.imageCrack.loadResourceImage(R.drawable.transparent)
        } else {
            // A null previewUrl is turned into an empty string before it reaches loadRemoteImage.
            vh.binding.imageCrack.loadRemoteImage(item.previewUrl ?: "", vh.binding.progress)
        }
        // The 0 is the selector that makes ItemClickListener take the CrackScreen branch, not the
        // adapter position.
        vh.binding.root.setOnClickListener(ItemClickListener(vh, item, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.crack_item, parent, false)

        return CrackScreenViewHolder(
            CrackItemBinding.bind(view), onItemClick
        )
    }

    class CrackScreenViewHolder(
        val binding: CrackItemBinding,
        val onItemClick: ((CrackScreen) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root)
}
