package com.language_onboard.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.language_onboard.ui.fragment.language.CommonLanguageFragment
import com.language_onboard.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.valdetra.broken.screen.diamond.bg.R

/**
 * Entry of the language/onboarding flow (nav destination mainFragment): the language list first,
 * then the onboarding pages, whose "Get started" calls the activity's OnboardingFlowListener.
 */
class LanguageOnboardFragment : Fragment(R.layout.fragment_language_onboard) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.language_onboard_container, CommonLanguageFragment())
                .commit()
        }
    }

    fun showOnboarding() {
        childFragmentManager.beginTransaction()
            .replace(R.id.language_onboard_container, CommonOnBoardingModuleFragment())
            .commit()
    }
}
