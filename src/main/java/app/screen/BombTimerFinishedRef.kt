/*
 * Runs when the bomb countdown ends. It sets the timer text to zero minutes and zero seconds,
 * hides the bomb image, shows the explosion image, and loads the explosion GIF with Glide, which
 * reports to a BombExplosionStateCallback.
 */
package app.screen

import app.navigation.hide
import app.navigation.show
import com.bumptech.glide.Glide
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment

class BombTimerFinishedRef(private val receiver: BombExplosionFragment) : () -> Any {
    override fun invoke(): Any {
        // If the binding is null, the view updates are skipped without an error.
        receiver._binding?.apply {
            tvTimer.text =
                receiver.context?.getString(R.string.title_format_timer, 0, 0)
            ivBomb.hide()
            ivExplosion.show()

        }
        // With no context or no view, the GIF load is skipped.
        val explosion = receiver._binding?.ivExplosion ?: return Unit
        receiver.context?.let {
            Glide.with(it).asGif().load(
                R.drawable.explosion
            ).listener(
                BombExplosionStateCallback(receiver)
            ).into(explosion)
        }
        // Returns Unit only to satisfy the () -> Any type.
        return Unit
    }
}
