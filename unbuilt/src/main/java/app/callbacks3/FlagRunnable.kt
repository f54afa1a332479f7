/*
 * Runs one of four actions chosen by kind, each taking a target object and a boolean. The actions
 * set a camera session's active flag, set a control feature's active flag with a deferred update
 * or cancellation, forward a skip-silence change, and report a cached ad's cache or show error.
 * The secondary constructor fixes kind to 3, which reaches the else branch.
 */
package app.callbacks3

import app.adevents.AdEvent
import app.adevents.CacheError
import app.adevents.ShowError
import app.ads.CachedAd
import app.audio.AudioEventListener
import app.camerabase.ControlCanceledException
import app.control.ControlFeature
import app.dispatch.MultiTaskRunnable

/**
 * A utility Runnable that carries a boolean and an integer kind.
 */
class FlagRunnable(
    val kind: Int,
    val arg1: Any?,
    val arg2: Boolean
) : Runnable {
    /**
     * Kind 3 has no branch of its own, so instances built this way run the cached-ad else branch.
     */
    constructor(arg2: Boolean, arg1: CachedAd) : this(3, arg1, arg2)

    override fun run() {
        when (kind) {
            0 -> {
                val outer = arg1 as CameraSessionImpl
                // The flag is stored on every call. Only activation while state equals 2 also
                // retries tryOpen with false.
                outer.active = arg2
                if (arg2 && outer.state == 2) {
                    outer.tryOpen(false)
                }
            }

            // Acts only when the flag actually changes, so repeated calls with the same value do
            // nothing.
            1 -> {
                val outer = arg1 as ControlFeature
                if (outer.active != arg2) {
                    outer.active = arg2
                    if (arg2) {
                        // Activation runs a deferred update by queueing MultiTaskRunnable kind 1
                        // on the control's executor, then clears pendingUpdate so the update is
                        // queued once.
                        if (outer.pendingUpdate) {
                            val cameraControl = outer.cameraControl
                            val task = MultiTaskRunnable(cameraControl, 1)
                            cameraControl.executor.execute(task)
                            outer.pendingUpdate = false
                        }
                    } else {
                        // Deactivation fails any outstanding completer with
                        // ControlCanceledException and clears it, so that completer is not failed
                        // a second time.
                        val completer = outer.completer
                        if (completer != null) {
                            completer.setException(ControlCanceledException("The camera control has became inactive."))
                            outer.completer = null
                        }
                    }
                }
            }

            2 -> {
                val t = arg1 as AudioEventListener.EventDispatcher
                t.listener.onSkipSilenceChanged(arg2)
            }

            else -> {
                val outer = arg1 as CachedAd
                val shouldAutoCache = arg2
                val callback = outer.callback
                // true reports a cache error with code 5, together with an event for the ad. false
                // reports a show error with code 2. Both go through the callback after a cast that
                // fails for any other callback type.
                if (shouldAutoCache) {
                    val cacheEvent = AdEvent(null, outer)
                    val cacheError = CacheError(5)
                    (callback as com.google.ads.mediation.chartboost.c_2).e(cacheEvent, cacheError)
                } else {
                    val showError = ShowError(2)
                    (callback as com.google.ads.mediation.chartboost.c_2).g(showError)
                }
            }
        }
    }
}
