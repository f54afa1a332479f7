/*
 * Counts down in one-second steps, giving onTick the remaining time as whole minutes and seconds,
 * then calls onFinish.
 */
package app.effects

import android.os.CountDownTimer

class TickingCountdownTimer(
    millisInFuture: Long,
    val onTick: (Long, Long) -> Any,
    val onFinish: () -> Any,
) : CountDownTimer(millisInFuture, 1_000L) {

    override fun onFinish() {
        onFinish.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        val minutes = millisUntilFinished / (60 * 1_000)
        // For example, 125,400 ms left gives 2 minutes and 5 seconds.
        val seconds = (millisUntilFinished % (60 * 1_000)) / 1_000

        onTick.invoke(minutes, seconds)
    }
}
