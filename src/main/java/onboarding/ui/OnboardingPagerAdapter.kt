/*
 * Supplies one ViewPager2 page for each onboarding item, and the item's type picks which fragment
 * builds the page.
 */
package onboarding.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.language_onboard.data.model.OnboardingItem
import com.language_onboard.ui.fragment.onboarding.OnboardingPageFragment
import onboarding.OnboardingFragment

class OnboardingPagerAdapter(
        fragment: Fragment,
        val onBoardingItems: List<OnboardingItem>
) : FragmentStateAdapter(fragment) {
    /**
     * The count comes from the list passed in at construction, and later changes to that list are
     * not tracked.
     */
    override fun getItemCount(): Int = onBoardingItems.size

    /** The "advertisement" item is the full-screen native ad page; the others are content pages. */
    override fun createFragment(position: Int): Fragment {
        val item = onBoardingItems[position]
        // Any other type, including an unknown one, gets a content page.
        return if (item.type == "advertisement") OnboardingFragment() else OnboardingPageFragment.newInstance(item)
    }
}
