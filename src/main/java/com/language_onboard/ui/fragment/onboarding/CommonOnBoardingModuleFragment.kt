/*
 * Runs the three onboarding content pages in a ViewPager2 and keeps the button label in step with
 * the page: the last page reads Get started and earlier pages read Next. Each page selection also
 * posts that page's type on the default EventBus. The host activity becomes the listener only if
 * it implements OnboardingFlowListener. The listener is set on attach and cleared on detach, so it
 * is null outside that window.
 */
package com.language_onboard.ui.fragment.onboarding

import android.content.Context
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.listeners.FragmentClickListener
import base.BaseFragment
import com.language_onboard.OnboardingFlowListener
import com.language_onboard.data.model.OnboardingItem
import com.valdetra.broken.screen.diamond.bg.R
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import databinding.OnBoardingModuleBinding
import onboarding.ui.OnboardingPagerAdapter
import org.greenrobot.eventbus.EventBus

/** Onboarding pages; "Next"/"Get started" is FragmentClickListener 9. */
class CommonOnBoardingModuleFragment : BaseFragment() {

    var listener: OnboardingFlowListener? = null

    private val pages = listOf(
        OnboardingItem("content", R.string.onboard_title_1, R.string.onboard_description_1, R.drawable.ic_crack_screen),
        OnboardingItem("content", R.string.onboard_title_2, R.string.onboard_description_2, R.drawable.ic_diamond),
        OnboardingItem("content", R.string.onboard_title_3, R.string.onboard_description_3, R.drawable.ic_real_gun)
    )

    fun onBoardingPages(): List<OnboardingItem> = pages

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? OnboardingFlowListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun createBinding(): ViewBinding = OnBoardingModuleBinding.inflate(layoutInflater)

    override fun setupListeners() {
        val moduleBinding = binding as OnBoardingModuleBinding
        moduleBinding.viewPager.adapter = OnboardingPagerAdapter(this, pages)
        moduleBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With three pages, position 2 gets Get started, while positions 0 and 1 get Next.
                moduleBinding.btnNext.setText(
                    if (position == pages.size - 1) R.string.onboard_get_started else R.string.onboard_next
                )
                // Every entry in pages has type "content", so this list never posts
                // "advertisement".
                EventBus.getDefault().post(OnOnboardingItemChange(pages[position].type))
            }
        })
        // Uses the same click class as the language screen; the two screens are told apart by code
        // 9.
        moduleBinding.btnNext.setOnClickListener(FragmentClickListener(this, 9))
    }

    fun logEvent(name: String) {
        analytics.logEvent(requireContext(), name)
    }
}
