/*
 * Shows ElectricFire entries as animated GIF previews loaded with Glide from a remote asset
 * location. Each bind shows the progress view and builds request headers with a token from
 * ApiService. It then joins the remote config base URL with the item's previewUrl and loads the
 * result into the row's image, showing a placeholder until it arrives.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ProgressHideListener
import com.bumptech.glide.Glide
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import ui.binding.CrackItemBinding
import remote.ApiService

class ElectricFireAdapter(val onItemClick: ((ElectricFire) -> Unit)? = null) :
    ListAdapter<ElectricFire, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = ElectricFireDiffCallback()
    }

    /**
     * areItemsTheSame compares id, type, name, previewUrl and url, so a change to any of them
     * makes DiffUtil treat the entry as removed and a new one inserted; areContentsTheSame relies
     * on ElectricFire's own equals.
     */
    private class ElectricFireDiffCallback : DiffUtil.ItemCallback<ElectricFire>() {
        override fun areItemsTheSame(
            oldItem: ElectricFire,
            newItem: ElectricFire
        ): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.type == newItem.type &&
                    oldItem.name == newItem.name &&
                    oldItem.previewUrl == newItem.previewUrl &&
                    oldItem.url == newItem.url
        }

        override fun areContentsTheSame(
            oldItem: ElectricFire,
            newItem: ElectricFire
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.crack_item, parent, false)

        val binding = CrackItemBinding.bind(view)

        return ElectricFireViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as ElectricFireViewHolder
        val item: ElectricFire = getItem(position)
        val binding = viewHolder.binding
        val imageView = binding.imageCrack
        val progress = binding.progress

        val previewUrl = item.previewUrl
        // The binding's progress view can be null, so it is only shown when present.
        if (progress != null) {
            progress.show()
        }

        // The preview files are served from a repository that requires an access token
        val apiService = ApiService()
        val token = apiService.getToken()
        val headers = LazyHeaders.Builder()
            .addHeader("Accept", "application/vnd.github.v3.raw")
            .addHeader("Authorization", "token $token")
            .build()

        // The base value is joined to previewUrl with no separator added. For a base of "assets/"
        // and a previewUrl of "fire.gif", the request goes to "assets/fire.gif", so one of the two
        // must supply the slash.
        val url =
            apiService.getRemoteConfig().getString("asset_base_url") + previewUrl

        val glideUrl = GlideUrl(url, headers)

        // Loading into the view as the target replaces any request still pending for this recycled
        // view, so a slow preview for the previous item is not drawn over the current one.
        Glide.with(imageView)
            .asGif()
            .load(glideUrl)
            .placeholder(ContextCompat.getDrawable(imageView.context, R.drawable.bg_place_holder))
            .listener(ProgressHideListener(progress))
            .into(imageView)
        viewHolder.binding.root.setOnClickListener { viewHolder.onItemClick?.invoke(item) }
    }

    class ElectricFireViewHolder(
        val binding: CrackItemBinding,
        val onItemClick: ((ElectricFire) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root)
}
