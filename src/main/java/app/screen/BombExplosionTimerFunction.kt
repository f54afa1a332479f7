/*
 * Per-tick timer callback: casts both arguments to Number, throwing if either is null or not
 * numeric. It plays the tick sound and writes minutes and seconds into tvTimer through
 * title_format_timer.
 */
package app.screen

import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment

internal class BombExplosionTimerFunction(private val fragment: BombExplosionFragment) :
    (Any?, Any?) -> Any {
    override fun invoke(min: Any?, sec: Any?): Any {
        val minLong = (min as Number).toLong()
        val secLong = (sec as Number).toLong()
        fragment.soundPlayer.play(R.raw.bomb_tick)
        fragment._binding?.tvTimer?.text =
            fragment.context?.getString(R.string.title_format_timer, minLong, secLong)
        return Unit
    }
}
