package app.effects

import android.os.CountDownTimer

class FinishOnlyCountdownTimer(
    millisInFuture: Long,
    onFinish: () -> Unit,
) : CountDownTimer(millisInFuture, 1_000L) {
    /**
     * The callback type is assigned straight to a plain function, so it can be invoked directly.
     */
    val onFinish: () -> Unit = onFinish

    override fun onFinish() {
        onFinish.invoke()
    }

    /**
     * Ticks do nothing here, and only completion invokes the callback.
     */
    override fun onTick(millisUntilFinished: Long) {

    }
}
