package com.language_onboard.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One onboarding page; type "advertisement" is the full-screen native ad page. */
data class OnboardingItem(
    val type: String,
    @StringRes val title: Int = 0,
    @StringRes val description: Int = 0,
    @DrawableRes val imageRes: Int = 0
)
