package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Onboarding pager state shared by its pages (the page index shown). */
class OnboardingViewModel : ViewModel() {
    val state = MutableLiveData<Int>()
}
