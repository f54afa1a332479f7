/*
 * Runs one of many unrelated callback bodies, chosen by kind, after casting arg1 and arg2 to the
 * types that branch expects. A caller builds an instance with a matching kind and argument types
 * and passes it to an executor or handler, which calls run on its own thread. Branches share no
 * state, and a mismatched argument fails at its cast with ClassCastException, or
 * NullPointerException for a null. The branches cover capture result delivery, surface teardown,
 * media and DRM event forwarding, session preacquisition, startup scheduling and constraint
 * tracking. Kind 7 hands its outcome on to DispatchRunnable2 kind 10 or PairDispatchRunnable kind
 * 7.
 */
package app.callbacks3

import android.adservices.topics.GetTopicsRequest
import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.Surface
import android.webkit.WebView
import android.widget.ImageView
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.audio.AudioEventListener
import app.camera2.CameraManagerHelper
import app.camera2.DeviceCallbacks
import app.camera2.SessionCallbackCompat
import app.camera2.SessionCallbacks
import app.camerabase.CaptureFailedException
import app.cameracore.CameraCaptureOutcome
import app.cameracore.CaptureResultCallback
import app.cameracore.StateObservable
import app.capture.CaptureProcessor
import app.capture.CaptureTask
import app.common.ValueChecks
import app.concurrent.FutureAdapter
import app.constraints.ConstraintListener
import app.control.ControlFeature
import app.db.QueryDatabase
import app.dispatch.PairDispatchRunnable
import app.drm.DrmSessionPool
import app.executors.CameraExecutors
import app.listenable.ResultFuture
import app.media.VideoDimensions
import app.player.DecoderStats
import app.player.SourceRegistry
import app.source.PlaybackSource
import app.startup.ContextTask
import app.surface.SurfaceTextureView
import app.tracking.ConstraintTracker
import app.video.VideoEventListener
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import java.util.Objects
import java.util.Random

/**
 * A utility Runnable that forwards callbacks
 * by switching on an integer kind.
 */
class CallbackRunnable(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            // Passes the capture outcome to the result callback; the outcome may be null.
            0 -> {
                (arg1 as CaptureResultCallback).onCaptureCompleted(arg2 as CameraCaptureOutcome?)
            }

            // Both casts are non-nullable, so a missing Surface or SurfaceTexture fails at the
            // cast before anything is released.
            1 -> {
                val surface = arg1 as Surface
                val surfaceTexture = arg2 as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }

            2 -> {
                val outer = arg1 as CaptureSessionWrapper
                val session = arg2 as SessionHandle?
                Objects.requireNonNull(outer.stateCallback)
                outer.stateCallback.onSessionClosed(session)
            }

            // Goes through SessionCallbackCompat instead of calling the wrapped callback directly,
            // and passes a possibly null session.
            3 -> {
                val outer = arg1 as SessionCallbacks.ExecutorAdapter
                val session = arg2 as CameraCaptureSession?
                SessionCallbackCompat.onCaptureQueueEmpty(outer.callback, session)
            }

            4 -> {
                val outer = arg1 as DeviceCallbacks.ExecutorAdapter
                // The !! throws NullPointerException for a null device before the callback is
                // entered.
                outer.callback.onClosed((arg2 as CameraDevice?)!!)
            }

            5 -> {
                val outer = arg1 as CameraManagerHelper.AvailabilityAdapter
                // The camera id must be non-null, and !! enforces that before onCameraUnavailable
                // runs.
                outer.callback.onCameraUnavailable((arg2 as String?)!!)
            }

            6 -> {
                (arg1 as ControlFeature).runUpdate(arg2 as FutureAdapter.Completer<Void>?)
            }

            // Processes an in-memory capture on the current thread and posts the outcome to the
            // main thread. Success goes to DispatchRunnable2 kind 10 with the image, and each
            // caught failure goes to PairDispatchRunnable kind 7 as a CaptureFailedException.
            7 -> {
                val outer = arg1 as CaptureProcessor
                val request = arg2 as CaptureProcessor.Input
                // The pending capture is read before the try so that every catch block can still
                // report to it.
                val oc = request.pendingCapture()
                var failure: CaptureFailedException
                try {
                    Objects.requireNonNull(request.pendingCapture())
                    val imageProxy = outer.processInMemory(request)
                    CameraExecutors.mainThreadExecutor().execute(DispatchRunnable2(10, oc, imageProxy))
                } catch (e: CaptureFailedException) {
                    // A CaptureFailedException raised by processing is forwarded unchanged.
                    CameraExecutors.mainThreadExecutor().execute(PairDispatchRunnable(7, oc, e))
                } catch (e: OutOfMemoryError) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
                    // It is wrapped with code 0, so the receiver gets a CaptureFailedException in
                    // either case.
                    failure = CaptureFailedException(0, "Processing failed due to low memory.", e)
                    CameraExecutors.mainThreadExecutor().execute(PairDispatchRunnable(7, oc, failure))
                } catch (e: RuntimeException) {
                    // Any other runtime failure is wrapped the same way with code 0. Throwables
                    // not caught here propagate out of run and post nothing.
                    failure = CaptureFailedException(0, "Processing failed.", e)
                    CameraExecutors.mainThreadExecutor().execute(PairDispatchRunnable(7, oc, failure))
                }
            }

            8 -> {
                val outer = arg1 as CaptureTask
                val value = arg2 as androidx.camera.core.f_2.k_2?
                val oc = outer.onDiskCallback()
                // Both the on-disk callback and the value must be non-null, and each is checked
                // before the callback is invoked.
                Objects.requireNonNull(oc)
                Objects.requireNonNull(value)
                oc.a()
            }

            9 -> {
                val outer = arg1 as StateObservable
                val entry = arg2 as StateObservable.ObserverEntry?
                outer.liveData.i(entry)
            }

            10 -> {
                ValueChecks.checkValue(arg1)
                throw NullPointerException()
            }

            11 -> {
                androidx.fragment.app.h0_2.a(
                    arg1 as androidx.fragment.app.h0_2,
                    arg2 as androidx.fragment.app.h0_2.a_2?
                )
            }

            12 -> {
                val outer = arg1 as SourceRegistry.ForwardingListener
                // The Pair's Int and period id are passed through unchanged, and either one may be
                // null.
                val result = arg2 as Pair<Int?, PlaybackSource.PeriodId?>
                // outer.outer reaches the enclosing registry, whose event listener receives the
                // call.
                outer.outer.eventListener.onDrmKeysRestored(result.first, result.second)
            }

            13 -> {
                val outer = arg1 as AudioEventListener.EventDispatcher
                val stats = arg2 as DecoderStats?
                synchronized(stats!!) {}
                outer.listener.onAudioDisabled(stats)
            }

            14 -> {
                val outer = arg1 as AudioEventListener.EventDispatcher
                val exception = arg2 as Exception?
                outer.listener.onAudioSinkError(exception)
            }

            // Acquires a DRM session for a preacquired slot only while the pool's prepareCount is
            // above zero and the slot has not been released. Otherwise it returns without a
            // session and without registering the slot.
            15 -> {
                val callback = arg1 as DrmSessionPool.PreacquiredSession
                val format = arg2 as androidx.media3.common.a_2?
                val outer = callback.outer
                if (outer.prepareCount == 0 || callback.released) {
                    return
                }
                // The !! means the pool must already hold a playback looper while it is prepared;
                // a null looper throws NullPointerException.
                val looper = outer.playbackLooper!!
                // The session is stored on the slot before the slot is added to
                // preacquiredSessions, so any slot in that set already has its session field set.
                callback.session = outer.acquireSession(looper, callback.eventDispatcher, format, false)
                outer.preacquiredSessions.add(callback)
            }

            16 -> {
                val outer = arg1 as VideoEventListener.EventDispatcher
                val stats = arg2 as DecoderStats?
                outer.listener.onVideoEnabled(stats)
            }

            17 -> {
                val outer = arg1 as VideoEventListener.EventDispatcher
                val params = arg2 as VideoDimensions?
                outer.listener.onVideoSizeChanged(params)
            }

            // Swaps in a new SurfaceTexture. It builds a Surface over the texture, publishes both
            // on the view, notifies every listener with the new Surface, and only then releases
            // the previous texture and Surface.
            18 -> {
                val outer = arg1 as SurfaceTextureView
                val surfaceTexture = arg2 as SurfaceTexture?
                val oldSurface = outer.surfaceTexture
                val oldSurfaceRef = outer.surface
                val newSurface = Surface(surfaceTexture)
                outer.surfaceTexture = surfaceTexture
                outer.surface = newSurface
                // Listeners switch to the new Surface while the old one is still valid, because
                // the release happens only after this loop.
                for (listener in outer.listeners) {
                    listener.onSurfaceChanged(newSurface)
                }
                oldSurface?.release()
                oldSurfaceRef?.release()
            }

            19 -> {
                // Schedules the delayed task on the main looper after a randomized delay
                val initializer = arg1 as ProfileInstallerInitializer
                val context = arg2 as Context?
                val looper = Looper.getMainLooper()

                // On API 28 and later the Handler comes from a static helper on the initializer;
                // older versions use a plain Handler on the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.b_2.a(looper)
                } else {
                    Handler(looper)
                }

                val rangeMax = Math.max(1000, 1)
                // nextInt(1000) returns 0 to 999, so the delay falls between 5000 and 5999 ms. For
                // example, a draw of 250 posts the task after 5250 ms.
                val randomDelay = Random().nextInt(rangeMax) + 5000
                // ContextTask receives the context, which may be null, together with kind 1.
                handler.postDelayed(ContextTask(context, 1), randomDelay.toLong())
            }

            20 -> {
                val databaseDelegate = arg1 as QueryDatabase
                val query = arg2 as String
                throw NullPointerException()
            }

            21 -> {
                // This is an unchecked cast, so a list with elements of another type fails only
                // when a listener call is made.
                val listeners = arg1 as List<ConstraintListener>
                val outer = arg2 as ConstraintTracker
                // currentState is read once per listener, so each listener gets the tracker state
                // as it stands at its own call.
                for (listener in listeners) {
                    listener.onConstraintChanged(outer.currentState)
                }
            }

            22 -> {
                val outer = arg1 as ConstraintTrackingWorker
                val upstreamFuture = arg2 as ResultFuture<androidx.work.q_2.a_2>
                // Holding outer.c, this branch either completes outer.f with a fixed value or
                // chains it to upstreamFuture, depending on outer.d. Code that also locks outer.c
                // therefore sees the check and the update happen together.
                synchronized(outer.c) {
                    if (outer.d) {
                        val cs = outer.f
                        cs.set(androidx.work.q_2.a_2.b_2())
                    } else {
                        outer.f.setFuture(upstreamFuture)
                    }
                }
            }

            23 -> {
                val ad = arg1 as com.applovin.impl.adview.a_2
                val webView = arg2 as WebView?
                com.applovin.impl.adview.a_2.n(ad, webView)
            }

            24 -> {
                val outer = arg1 as com.applovin.impl.sdk.i_2
                val activity = arg2 as Activity?
                com.applovin.impl.sdk.i_2.a(outer, activity)
            }

            25 -> {
                val outer = arg1 as com.applovin.impl.sdk.k_2
                val callback = arg2 as AppLovinBidTokenCollectionListener?
                com.applovin.impl.sdk.k_2.b(outer, callback)
            }

            26 -> {
                val adVideoPlayer = arg1 as com.applovin.impl.sdk.m_2
                val pausePosition = arg2 as Long?
                com.applovin.impl.sdk.m_2.b(adVideoPlayer, pausePosition)
            }

            27 -> {
                val captureProxy = arg1 as com.applovin.impl.sdk.nativeAd.b_2
                val nativeAd = arg2 as AppLovinNativeAdImpl?
                com.applovin.impl.sdk.nativeAd.b_2.e(captureProxy, nativeAd)
            }

            28 -> {
                val outer = arg1 as com.applovin.impl.sdk.q_2
                com.applovin.impl.sdk.q_2.a(outer, arg2 as GetTopicsRequest?)
            }

            else -> {
                // Kinds 0 through 28 all have their own branches, so any other value lands here.
                // That branch expects a non-null ImageView and a Uri that may be null.
                val imageView = arg1 as ImageView
                ImageViewUtils.e(arg2 as Uri?, imageView)
            }
        }
    }
}
