/*
 * A countdown that runs its callback once time is up and ignores the tick it gets each second.
 */
package app.effects

import android.os.CountDownTimer

class FinishOnlyCountdownTimer(
    millisInFuture: Long,
    val onFinish: () -> Unit,
) : CountDownTimer(millisInFuture, 1_000L) {

    override fun onFinish() {
        onFinish.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {

    }
}
