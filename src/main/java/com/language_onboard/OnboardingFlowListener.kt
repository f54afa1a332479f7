package com.language_onboard

/**
 * The language/onboarding flow's listener, implemented by the host activity: called when the user
 * taps "Get started" on the last onboarding page.
 */
interface OnboardingFlowListener {
    fun onFlowFinished()
}
