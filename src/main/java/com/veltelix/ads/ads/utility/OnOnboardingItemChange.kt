package com.veltelix.ads.ads.utility

/** EventBus message posted when the onboarding pager shows a page of the given item type. */
data class OnOnboardingItemChange(val itemType: String?)
