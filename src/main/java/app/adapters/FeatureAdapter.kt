/*
 * Shows FeatureV2 constants as a bottom row of icons with names, and each name comes from a string
 * resource chosen per constant. A tap goes through FeatureClickListener with selector 0, which
 * reads the onItemClick stored on FeatureViewHolder. The adapter's callback therefore reaches the
 * tap only through the holder. DiffUtil compares constants by equality in both checks, so a row
 * counts as changed only when a different constant takes its place.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.FeatureV2
import databinding.BottomFeatureItemBinding
import app.navigation.loadResourceImage
import app.navigation.setOnClick

class FeatureAdapter(private val onItemClick: ((FeatureV2) -> Unit)? = null) :
    ListAdapter<FeatureV2, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<FeatureV2>() {
            override fun areItemsTheSame(
                oldItem: FeatureV2, newItem: FeatureV2
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: FeatureV2, newItem: FeatureV2
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as FeatureViewHolder
        val item = getItem(position)
        val binding = vh.binding
        val context = binding.root.context

        // icon goes to loadResourceImage, which takes no progress view, unlike the remote loads in
        // the other adapters.
        binding.ivFeatureName.loadResourceImage(item.icon)

        // Five constants map to their own string; any other FeatureV2 falls to else and shows an
        // empty name, while its icon still loads.
        val featureName = when (item) {
            FeatureV2.ELECTRIC_FIRE_TOUCH -> {
                context.getString(R.string.feature_electric_fire)
            }

            FeatureV2.REAL_GUN_SOUNDS -> {
                context.getString(R.string.feature_gun)
            }

            FeatureV2.CRACK_SCREEN -> {
                context.getString(R.string.feature_crack_screen)
            }

            FeatureV2.BUG_SCREEN -> {
                context.getString(R.string.feature_bug_screen)
            }

            FeatureV2.DIAMOND_WALLPAPER -> {
                context.getString(R.string.feature_diamond_wallpaper)
            }

            else -> {
                ""
            }
        }

        binding.tvFeatureName.text = featureName
        // The 0 makes FeatureClickListener cast to FeatureViewHolder and FeatureV2. Any other
        // value sends it to the FeatureGridAdapter branch, whose casts would throw here.
        binding.root.setOnClick(FeatureClickListener(vh, item, 0))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params from the XML apply.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.bottom_feature_item, parent, false
        )
        return FeatureViewHolder(BottomFeatureItemBinding.bind(view), onItemClick)
    }

    class FeatureViewHolder(
        val binding: BottomFeatureItemBinding,
        val onItemClick: ((FeatureV2) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root)
}
