/*
 * Rises linearly from 0 to 1 over the first half, then falls linearly to -0.5 at input 1.
 */
package app.ui

import android.view.animation.Interpolator

class TwoPhaseInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return if (input < 0.5f) {
            input / 0.5f
        } else {
            (1 + -1.5f * ((input - 0.5f) / .5f))
        }
    }
}
