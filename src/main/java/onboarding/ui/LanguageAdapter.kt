/*
 * Shows the selectable languages as a list of rows, each with a flag image, a country name and a
 * checked or unchecked look. Rows are diffed by country code, so a selection change redraws only
 * the rows whose state changed. A click on a row goes to its holder's onClick, which passes the
 * row's current entry to the callback given to the adapter.
 */
package onboarding.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getDrawable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.listeners.OnboardingClickDispatcher
import com.bumptech.glide.Glide
import com.language_onboard.data.model.LanguageSelector
import com.valdetra.broken.screen.diamond.bg.R
import databinding.LanguageItemBinding

class LanguageAdapter(val onLanguageSelected: ((LanguageSelector) -> Unit)? = null) :
        ListAdapter<LanguageSelector, LanguageAdapter.LanguageViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * When two entries share a country code but are not equal, DiffUtil rebinds that row in
         * place rather than removing and inserting it.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LanguageSelector>() {
            override fun areContentsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector): Boolean =
                    oldItem == newItem

            // Two entries stand for the same language when their country codes match.
            override fun areItemsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector): Boolean =
                    oldItem.language.countryCode == newItem.language.countryCode
        }
    }

    class LanguageViewHolder(
            val binding: LanguageItemBinding,
            val onItemClick: ((LanguageSelector) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Set in onBindViewHolder before the row can be clicked; reading it before the first bind
         * throws UninitializedPropertyAccessException.
         */
        lateinit var item: LanguageSelector

        init {
            // Clicks on the whole row are routed through OnboardingClickDispatcher, with this
            // holder as the listener.
            binding.root.setOnClickListener(OnboardingClickDispatcher(this, 4))
        }

        override fun onClick(v: View?) {
            // With no callback given to the adapter, clicks do nothing.
            onItemClick?.invoke(item)
        }
    }

    /**
     * Passing false leaves attaching the inflated view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
            LanguageViewHolder(
                    LanguageItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ),
                    onLanguageSelected
            )

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val selector = getItem(position)
        // Stored on each bind so a recycled holder reports the entry it now shows, not the one it
        // showed before.
        holder.item = selector
        with(selector) { with(holder.binding) {
                // A scaled-down request serves as the thumbnail while the flag image loads.
                val thumbnail = Glide.with(ivLanguage).asDrawable().sizeMultiplier(0.25f)
                Glide.with(ivLanguage).load(language.imageRes).thumbnail(thumbnail).into(ivLanguage)
                tvLanguage.text = language.countryName
                ivCheck.setImageResource(
                        if (isCheck) R.drawable.ic_check else R.drawable.ic_uncheck
                )
                // Both the icon and the background are set in each branch, so a recycled row never
                // keeps the look of its earlier entry.
                root.background =
                        if (isCheck) getDrawable(holder.itemView.context, R.drawable.bg_language_selected)
                        else getDrawable(holder.itemView.context, R.drawable.bg_sound_unselect)
            }
        }
    }
}
