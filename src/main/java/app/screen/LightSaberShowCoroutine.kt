/*
 * Starts the lightning sound on loop, then grows the fragment's scale in a coroutine until it
 * reaches full size.
 */
package app.screen

import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LightSaberShowCoroutine(private val scope: CoroutineScope, private val fragment: LightSaberDetailFragment) {
    fun show() {
        fragment.soundPlayer.apply {
            play(R.raw.lightning_sound)
            // Looping is set after play() and only if player is non-null.
            player?.isLooping = true
        }
        // Raises the scale by 0.01 every millisecond until it reaches 1, then stops
        scope.launch {
            while (true) {
                fragment.scale += 0.01f
                // Float steps of 0.01 may not land exactly on 1.0, so the check uses > 0.99 and
                // then sets the scale to exactly 1. For example, starting from 0.5 takes about 50
                // steps.
                if (fragment.scale > 0.99f) {
                    fragment.scale = 1f
                    // cancel() only marks the job as cancelled; the following delay(1) then throws
                    // CancellationException, which ends the loop.
                    this.cancel()
                }

                delay(1)
            }
        }
    }
}
