package com.valdetra.broken.screen.diamond.bg.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valdetra.broken.screen.diamond.bg.R

/** Safe-Args-style directions of splashFragment (nav_graph.xml). */
class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_mainFragment)
    }
}
