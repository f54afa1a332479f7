/*
 * Delayed task for the bomb screen: action 0 closes the fragment, and any other action makes the
 * root view visible, doing nothing once the binding is gone.
 */
package app.screen

import android.view.View
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment

internal class BombExplosionTimerRunnable(
    private val fragment: BombExplosionFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.close()
            }

            else -> {
                fragment._binding?.root?.visibility = View.VISIBLE
            }
        }
    }
}
