package app.screen

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.navigation.hide
import com.valdetra.broken.screen.diamond.bg.data.model.BombState
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment

internal class BombExplosionCallback(private val fragment: BombExplosionFragment) :
    Animatable2Compat.AnimationCallback() {
    /**
     * Runs when the single GIF loop ends: it marks the bomb exploded, hides it and stops the
     * vibration.
     */
    override fun onAnimationEnd(drawable: Drawable?) {
        fragment.state = BombState.EXPLODED
        fragment._binding?.ivBomb?.hide()
        fragment.toggleVibration(true)
    }
}
