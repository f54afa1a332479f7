package onboarding.ui

import androidx.fragment.app.Fragment
import com.language_onboard.data.model.OnboardingItem
import pager.FragmentPagerAdapterBase

class OnboardingPagerAdapter(
        fragment: Fragment,
        val onBoardingItems: List<OnboardingItem>
) : FragmentPagerAdapterBase(fragment) {
    /**
     * One page per onboarding item, from the list given at construction.
     */
    override fun getItemCount(): Int = onBoardingItems.size
}
