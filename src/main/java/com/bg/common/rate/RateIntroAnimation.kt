package com.bg.common.rate

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.ui.TwoPhaseInterpolator

/** Intro animation of one rating item, posted with a staggered delay by the rate groups. */
class RateIntroAnimation(private val view: View) : Runnable {
    override fun run() {
        val pop = ScaleAnimation(
            1f, 1.2f, 1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        pop.duration = 400
        pop.interpolator = TwoPhaseInterpolator()
        view.startAnimation(pop)
    }
}
