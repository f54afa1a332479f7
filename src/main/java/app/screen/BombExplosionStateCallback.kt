/*
 * Glide listener for the explosion GIF. Once the GIF is ready, it starts vibration, marks the
 * fragment EXPLODING, limits playback to one loop and schedules the root view to become visible a
 * second later. It then plays the explosion sound and registers BombExplosionCallback, which
 * finishes the sequence when the loop ends.
 */
package app.screen

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BombState
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment

internal class BombExplosionStateCallback(private val fragment: BombExplosionFragment) :
    RequestListener<GifDrawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide handle the failure on the target itself.
        return false
    }

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val gif = resource
        // The phone vibrates while the explosion plays; the end callback stops it.
        fragment.toggleVibration(false)

        fragment.state = BombState.EXPLODING

        // Play the explosion animation only once
        gif.setLoopCount(1)
        fragment._binding?.root?.postDelayed(BombExplosionTimerRunnable(
            fragment,
            1
        ), 1_000)

        fragment.soundPlayer.play(R.raw.bomb_explosion)
        gif.registerAnimationCallback(BombExplosionCallback(fragment))
        // Returning false lets Glide still place the GIF on its target.
        return false
    }

}
