package app.effects

import android.os.CountDownTimer
import com.valdetra.broken.screen.diamond.bg.ui.activity.TransparentActivity

class FinishOnlyCountdownTimer(
    millisInFuture: Long,
    onFinish: TransparentActivity.CountDownFinishCallback,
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
