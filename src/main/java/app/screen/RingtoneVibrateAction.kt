/*
 * On each even seconds count, plays the fake-call ringtone through the fragment's sound player
 * and, if the device has a vibrator, starts a long one-shot vibration. The first Long argument is
 * not used.
 */
package app.screen

import android.os.Build
import android.os.VibrationEffect
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment

class RingtoneVibrateAction(val fragment: WaitingForListenFragment) :
    Function2<Long, Long, Unit> {
    override fun invoke(ignored: Long, seconds: Long) {
        // Ring and vibrate on every even tick
        if (seconds.toInt() % 2 == 0) {
            this.fragment.soundPlayer.play(R.raw.ringtone_fake_call)
            val holder = this.fragment.vibratorHolder
            // When hasVibrator reports no vibrator, the sound still plays but no vibration starts.
            if (holder.vibrator.value.hasVibrator()) {
                // Below API 26 (O) the single-duration overload is used; 300000 ms is five
                // minutes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holder.vibrator.value.vibrate(VibrationEffect.createOneShot(300000L, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    holder.vibrator.value.vibrate(300000L)
                }
            }
        }
    }
}
