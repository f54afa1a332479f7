/*
 * Shows Feature values in a grid, each with a localized name and an icon, and passes the tapped
 * Feature to onItemClick. Diffing uses plain equality for both identity and contents. Every bind
 * resets the name, icon and click handler on the recycled holder.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.loadResourceImage
import app.navigation.setOnClick
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Feature
import ui.binding.FeatureItemBinding

class FeatureGridAdapter(val onItemClick: ((Feature) -> Unit)? = null) :
    ListAdapter<Feature, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = FeatureDiffCallback()
    }

    /**
     * Two Features count as the same item only when they are equal, so any changed value is a
     * removal plus an insertion, and areContentsTheSame is reached only for equal items.
     */
    private class FeatureDiffCallback : DiffUtil.ItemCallback<Feature>() {
        override fun areItemsTheSame(
            oldItem: Feature,
            newItem: Feature
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: Feature,
            newItem: Feature
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.feature_item, parent, false)
        val binding = FeatureItemBinding.bind(view)

        return FeatureViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as FeatureViewHolder
        val item: Feature = getItem(position)
        val binding = viewHolder.binding
        val context = binding.root.context
        // The when is an expression with no else branch, so it must name every Feature value;
        // adding a value without a matching string branch stops the build.
        val tvFeatureName = when (item) {
            Feature.TIMER_BOMB -> context.getString(R.string.feature_timer_bomb)
            Feature.BUG_SCREEN -> context.getString(R.string.feature_bug_screen)
            Feature.CRACK_SCREEN -> context.getString(R.string.feature_crack_screen)
            Feature.ELECTRIC_FIRE_TOUCH -> context.getString(R.string.feature_electric_fire)
            Feature.REAL_GUN_SOUNDS -> context.getString(R.string.feature_gun)
            Feature.FAKE_CALL -> context.getString(R.string.feature_fake_call)
            Feature.DIAMOND_WALLPAPER -> context.getString(R.string.feature_diamond_wallpaper)
        }
        binding.run {
            name.text = tvFeatureName
        }

        // item.icon is passed as it is to loadResourceImage, so each Feature carries its own icon
        // value.
        binding.icon.loadResourceImage(item.icon)

        // The handler reads onItemClick from the holder, which received it from this adapter when
        // the holder was created.
        binding.root.setOnClick { viewHolder.onItemClick?.invoke(item) }
    }

    class FeatureViewHolder(
        val binding: FeatureItemBinding,
        val onItemClick: ((Feature) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root)
}
