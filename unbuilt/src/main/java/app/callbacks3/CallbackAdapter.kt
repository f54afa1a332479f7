/*
 * Adapts four untyped slots to three callback interfaces: an ad SDK callback, a future resolver
 * that starts opening a capture session, and a cancel listener that stops a view animation. Each
 * override applies its own casts to the same slots. So an instance works only for the interface
 * whose slot layout its creator filled; calling any other override fails at the cast.
 */
package app.callbacks3

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import app.cameracore.CloseableResource
import app.cameracore.ResourceUsage
import app.camerasession.SessionSetup
import app.cancellation.CancelSignal
import app.checks.StateChecks
import app.dispatch.CameraAccessFailure
import app.dispatch.CameraDeviceWrapper
import app.futurebridge.FutureAdapter
import com.applovin.impl.dc_2
import com.applovin.impl.ec_2
import com.applovin.impl.lb_2

class CallbackAdapter(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) :
    FutureAdapter.Resolver, CancelSignal.OnCancelListener, ec_2.a_2 {
    /**
     * Forwards the four slots, followed by the callback's own two arguments, to x_2.a in that
     * order.
     */
    override fun a(item: lb_2, details: dc_2) {
        com.applovin.impl.x_2.a(
            first as com.applovin.impl.x_2,
            second as com.applovin.impl.sdk.j_2,
            third as com.applovin.impl.z_2,
            fourth as com.applovin.impl.a0_2,
            item,
            details
        )
    }

    @Throws(CloseableResource.ClosedException::class, CameraAccessFailure::class)
    override fun attachCompleter(completer: FutureAdapter.Completer): Any {
        val info = first as SynchronizedCaptureSession
        val captures = second as List<*>
        val captureConfig = third as CameraDeviceWrapper
        val closer = fourth as SessionSetup

        synchronized(info.lock) {
            synchronized(info.lock) {
                info.releaseHeldResources()
                ResourceUsage.acquireAll(captures)
                info.heldResources = captures
            }
            StateChecks.checkState(
                "The openCaptureSessionCompleter can only set once!",
                info.openCaptureSessionCompleter == null
            )
            info.openCaptureSessionCompleter = completer
            captureConfig.impl.createCaptureSession(closer)
            return "openCaptureSession[session=$info]"
        }
    }

    /**
     * Clears the view's animation and ends its transition in the container before calling
     * viewToAnimate.a(). The log line is written only when FragmentManager logging at level 2 is
     * enabled.
     */
    override fun onCancel() {
        val view = first as View
        val container = second as androidx.fragment.app.c_2
        val viewToAnimate = third as androidx.fragment.app.c_2.a_2
        val operation = fourth as androidx.fragment.app.h0_2.b_2

        view.clearAnimation()
        container.a_5.endViewTransition(view)
        viewToAnimate.a()

        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }

}
