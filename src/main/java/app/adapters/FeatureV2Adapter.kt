/*
 * Shows FeatureV2 values with a localized name and an icon in the same feature_item layout as
 * FeatureGridAdapter, and adds a "new" badge that appears only on FAKE_CALL. Each bind fills the
 * name, badge text, icon and click handler and then sets the badge's visibility. As a result,
 * nothing carries over from the item a recycled holder showed before.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.navigation.hide
import app.navigation.loadResourceImage
import app.navigation.setOnClick
import app.navigation.show
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.FeatureV2
import ui.binding.FeatureItemBinding

class FeatureV2Adapter(val onItemClick: ((FeatureV2) -> Unit)? = null) :
    ListAdapter<FeatureV2, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = FeatureV2DiffCallback()
    }

    /**
     * Items and contents both use equality, so areContentsTheSame only ever sees equal values and
     * returns true; any different value is a removal plus an insertion.
     */
    private class FeatureV2DiffCallback : DiffUtil.ItemCallback<FeatureV2>() {
        override fun areItemsTheSame(
            oldItem: FeatureV2,
            newItem: FeatureV2
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: FeatureV2,
            newItem: FeatureV2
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

        return FeatureV2ViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as FeatureV2ViewHolder
        val item: FeatureV2 = getItem(position)
        val binding = viewHolder.binding
        val context = binding.root.context
        // With no else branch, this expression must cover every FeatureV2 value, so adding one
        // without a string here fails to compile.
        val tvFeatureName = when (item) {
            FeatureV2.TIMER_BOMB -> context.getString(R.string.feature_timer_bomb)
            FeatureV2.BUG_SCREEN -> context.getString(R.string.feature_bug_screen)
            FeatureV2.CRACK_SCREEN -> context.getString(R.string.feature_crack_screen)
            FeatureV2.ELECTRIC_FIRE_TOUCH -> context.getString(R.string.feature_electric_fire)
            FeatureV2.REAL_GUN_SOUNDS -> context.getString(R.string.feature_gun)
            FeatureV2.FAKE_CALL -> context.getString(R.string.feature_fake_call)
            FeatureV2.DIAMOND_WALLPAPER -> context.getString(R.string.feature_diamond_wallpaper)
        }
        binding.run {
            name.text = tvFeatureName
            // The badge text is set on every row, even on rows where the badge stays hidden below.
            newBadge.text = context.getString(R.string.text_item_new)
        }

        binding.icon.loadResourceImage(item.icon)

        binding.root.setOnClick { viewHolder.onItemClick?.invoke(item) }
        // Both branches are needed, because a holder recycled from the FAKE_CALL row would
        // otherwise keep its visible badge. For example, if the FAKE_CALL row scrolls out and its
        // holder is reused for TIMER_BOMB, the else branch calls hide().
        if (item == FeatureV2.FAKE_CALL) {
            binding.newBadge.show()
        } else {
            binding.newBadge.hide()
        }
    }

    class FeatureV2ViewHolder(
        val binding: FeatureItemBinding,
        val onItemClick: ((FeatureV2) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root)
}
