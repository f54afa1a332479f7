package app.state

import android.os.CountDownTimer

/**
 * Process-wide holder of the running prank countdown, so the screen that started it (or the one that
 * replaces it) can cancel it, and of the flags of the "loading ad" cover activity (request code 1001).
 */
object AdActivityFlags {
    @JvmStatic
    var countDownTimer: CountDownTimer? = null

    @JvmStatic
    var finishRequested = false

    @JvmStatic
    var loadingShown = false
}
