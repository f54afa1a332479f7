/*
 * Shows one onboarding page from three resource ids. newInstance stores them in the arguments
 * under the keys title, description and image, and onViewCreated reads them back.
 */
package com.language_onboard.ui.fragment.onboarding

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.language_onboard.data.model.OnboardingItem
import com.valdetra.broken.screen.diamond.bg.R

/** One content page of the onboarding pager: image, title and description. */
class OnboardingPageFragment : Fragment(R.layout.onboarding_page) {

    companion object {
        /**
         * Passing the ids through arguments lets the framework rebuild the page after recreation.
         * requireArguments below throws for any instance not made here.
         */
        fun newInstance(item: OnboardingItem) = OnboardingPageFragment().apply {
            arguments = bundleOf("title" to item.title, "description" to item.description, "image" to item.imageRes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // title and description must be real string resources, because setText with 0 throws. An
        // image id of 0 only leaves the image empty.
        view.findViewById<ImageView>(R.id.iv_onboard).setImageResource(args.getInt("image"))
        view.findViewById<TextView>(R.id.tv_onboard_title).setText(args.getInt("title"))
        view.findViewById<TextView>(R.id.tv_onboard_description).setText(args.getInt("description"))
    }
}
