/*
 * Uses the same (kind, arg1, arg2) shape. run casts both arguments to the types the chosen branch
 * expects and performs one action. Branches cover camera control and capture result routing,
 * camera and session state callbacks, deferred surface bookkeeping, preview stream start and stop,
 * GL-backed surface provisioning, and audio, video and DRM event forwarding. Some branches feed
 * others: CallbackRunnable kind 7 posts kind 10 here, kind 10 queues kind 11 on the capture task's
 * callback executor, and kind 25 posts kind 24 on the audio dispatcher's handler. Kinds 7, 17 and
 * 19 have no branch and fall to the else branch.
 */
package app.callbacks3

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.util.Pair
import android.view.Surface
import androidx.camera.view.PreviewView
import app.audio.AudioEventListener
import app.audio.AudioOutput
import app.audio.AudioRenderer
import app.camera2.CameraManagerHelper
import app.camera2.DeviceCallbacks
import app.camera2.SessionCallbacks
import app.camerabase.CameraLog
import app.cameracore.CameraCore
import app.cameracore.DeferredSurface
import app.cameracore.ImageSource
import app.cameracore.SessionSettings
import app.cameracore.StateObservable
import app.capture.CaptureResultHandler
import app.capture.CaptureTask
import app.capture.PendingCapture
import app.common.ValueChecks
import app.concurrent.FutureAdapter
import app.drm.DrmEventListener
import app.effects.FrameProcessor
import app.effects.SurfaceReleaseCallback
import app.executors.CameraExecutors
import app.functions.IndexedAsyncFunction
import app.futures.FutureChain
import app.futures.FutureUtils
import app.mediautil.Asserts
import app.player.DecoderStats
import app.player.SourceRegistry
import app.preview.StreamCallback
import app.preview.StreamStartResolver
import app.preview.SurfaceReleaseListener
import app.source.PlaybackSource
import app.threads.ThreadChecks
import app.util.Checks
import app.util.ResultConsumer
import app.video.FrameListener
import app.video.VideoEventListener
import app.video.VideoOutput
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects

/**
 * A second batch of Runnables using a (kind, arg1, arg2) layout.
 */
class DispatchRunnable2(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            // Takes a fresh session update id and ties token to the future built from a
            // SessionUpdateResolver for that id. Each run therefore resolves against its own id.
            0 -> {
                val outer = arg1 as CameraControlImpl
                val token = arg2 as FutureAdapter.Completer<Any?>
                val sessionUpdateId = outer.nextSessionUpdateId()
                FutureUtils.propagate(
                    true,
                    FutureAdapter.getFuture(SessionUpdateResolver(outer, sessionUpdateId)),
                    token,
                    CameraExecutors.directExecutor()
                )
            }

            // Offers the capture result to every registered listener and drops each listener that
            // returns true. A listener that returns true is called once more at most, and only if
            // it is registered again.
            1 -> {
                val outer = arg1 as CameraControlImpl.SessionCallback
                val result = arg2 as TotalCaptureResult?
                val completed = HashSet<CameraControlImpl.CaptureResultListener>()
                val listeners = outer.resultListeners
                for (listener in listeners) {
                    if (listener.onCaptureResult(result)) {
                        completed.add(listener)
                    }
                }
                if (!completed.isEmpty()) {
                    listeners.removeAll(completed)
                }
            }

            2 -> {
                val outer = arg1 as SessionSettings.ErrorListener
                outer.onError()
            }

            3 -> {
                val outer = arg1 as SessionCallbacks.ExecutorAdapter
                // The !! throws NullPointerException for a null session before onActive is called.
                outer.callback.onActive((arg2 as CameraCaptureSession?)!!)
            }

            4 -> {
                val outer = arg1 as DeviceCallbacks.ExecutorAdapter
                // A null device fails at the !! before onDisconnected is called.
                outer.callback.onDisconnected((arg2 as CameraDevice?)!!)
            }

            5 -> {
                val outer = arg1 as CameraManagerHelper.AvailabilityAdapter
                // The camera id must be non-null; !! enforces that before onCameraAvailable runs.
                outer.callback.onCameraAvailable((arg2 as String?)!!)
            }

            6 -> {
                val outer = arg1 as androidx.camera.core.k_2
                val parent = arg2 as androidx.camera.core.k_2?
                outer.c()
                parent?.c()
            }

            8 -> {
                val outer = arg1 as androidx.camera.core.i_2
                val token = arg2 as ImageSource.ImageListener
                token.onImageAvailable(outer)
            }

            9 -> {
                val target = arg1 as ResultConsumer<androidx.camera.core.b_2>
                val surface = arg2 as Surface?
                target.accept(androidx.camera.core.b_2(3, surface))
            }

            // Runs on the main thread, which checkMainThread asserts, after a successful in-memory
            // capture. An aborted request drops the image. Otherwise the capture future must
            // already be done, the request is marked done, and the image is passed on as kind 11
            // on the task's callback executor.
            10 -> {
                val outer = arg1 as PendingCapture
                val imageProxy = arg2 as androidx.camera.core.h_2?
                val request = outer.callback as CaptureResultHandler
                ThreadChecks.checkMainThread()
                if (!request.aborted) {
                    val terminated = request.captureFuture.isDone
                    // checkState fails with the given message when the capture future is not yet
                    // done.
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", terminated)
                    request.markDone()
                    val ref = request.task
                    ref.callbackExecutor().execute(DispatchRunnable2(11, ref, imageProxy))
                }
            }

            11 -> {
                val outer = arg1 as CaptureTask
                val imageProxy = arg2 as androidx.camera.core.h_2?
                val oc = outer.inMemoryCallback()
                Objects.requireNonNull(oc)
                Objects.requireNonNull(imageProxy)
            }

            // Blocks on terminationFuture.get(), so it has to run on a thread that may wait. On
            // normal termination it decrements the global active count and logs both counters.
            12 -> {
                val outer = arg1 as DeferredSurface
                val creationStack = arg2 as String?
                try {
                    outer.terminationFuture.get()
                    // ACTIVE_COUNT drops only on successful termination, because a failure throws
                    // before this line and leaves the count unchanged.
                    val active = DeferredSurface.ACTIVE_COUNT.decrementAndGet()
                    outer.logUsage(active, DeferredSurface.TOTAL_COUNT.get(), "Surface terminated")
                } catch (e: Exception) {
                    // On failure, the stack captured when the surface was created is logged. The
                    // error is then rethrown as IllegalArgumentException with the closed flag and
                    // use count, read while holding the surface's lock.
                    CameraLog.error("DeferrableSurface", "Unexpected surface termination for $outer\nStack Trace:\n$creationStack")
                    synchronized(outer.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                outer,
                                outer.closed,
                                outer.useCount
                            ),
                            e
                        )
                    }
                }
            }

            // Does nothing once the observer entry is inactive. A successful update carrying
            // OPENING, OPEN or PENDING_OPEN starts the preview stream chain. A CLOSING, CLOSED,
            // RELEASING or RELEASED state, or an error update, cancels any pending start future.
            13 -> {
                val outer = arg1 as StateObservable.ObserverEntry
                val result = arg2 as StateObservable.Update
                if (outer.active.get()) {
                    val error = result.error
                    val succeeded = error == null
                    val idle = PreviewView.f_2.IDLE
                    val observer = outer.observer
                    if (succeeded) {
                        if (error != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        val monitor = observer as androidx.camera.view.a_2
                        val state = result.value as CameraCore.State?
                        if (state != CameraCore.State.CLOSING && state != CameraCore.State.CLOSED &&
                            state != CameraCore.State.RELEASING && state != CameraCore.State.RELEASED
                        ) {
                            if ((state == CameraCore.State.OPENING || state == CameraCore.State.OPEN ||
                                    state == CameraCore.State.PENDING_OPEN) && !monitor.f
                            ) {
                                monitor.a(idle)
                                val surfaces = ArrayList<Any?>()
                                val cameraInfo = monitor.a
                                // Resolves a StreamStartResolver, applies IndexedAsyncFunction
                                // index 2 and then IndexedFunction index 5. The same surfaces list
                                // is given to the resolver and to StreamCallback.
                                val future = FutureUtils.transform(
                                    FutureChain.from(
                                        FutureAdapter.getFuture(StreamStartResolver(monitor, cameraInfo, surfaces, 0))
                                    ).transformAsync(IndexedAsyncFunction(monitor, 2), CameraExecutors.directExecutor()),
                                    IndexedFunction(monitor, 5),
                                    CameraExecutors.directExecutor()
                                )
                                // The future is stored before its listener is attached, so a later
                                // stop can find and cancel it.
                                monitor.e = future
                                val callback = StreamCallback(monitor, surfaces, cameraInfo)
                                val directExecutor = CameraExecutors.directExecutor()
                                future.addListener(FutureUtils.CallbackListener(future, callback), directExecutor)
                                monitor.f = true
                            }
                        } else {
                            monitor.a(idle)
                            if (monitor.f) {
                                monitor.f = false
                                val pending = monitor.e
                                if (pending != null) {
                                    // cancel(false) does not interrupt a step that is already
                                    // running; it only marks the future cancelled.
                                    pending.cancel(false)
                                    monitor.e = null
                                }
                            }
                        }
                    } else {
                        val monitor = observer as androidx.camera.view.a_2
                        val pending = monitor.e
                        if (pending != null) {
                            pending.cancel(false)
                            monitor.e = null
                        }
                        monitor.a(idle)
                    }
                }
            }

            // Provides a surface for a request. It bumps requestCount, makes the renderer's
            // context current, and wraps the renderer's texture in a SurfaceTexture sized from
            // params.b. The Surface is then handed to the request with a SurfaceReleaseCallback
            // that holds both objects.
            14 -> {
                val outer = arg1 as FrameProcessor
                val params = arg2 as androidx.camera.core.n_2?
                outer.requestCount++
                val renderer = outer.renderer
                // checkReady and makeCurrent must come before the SurfaceTexture constructor,
                // because the constructor attaches the texture to the GL context current on this
                // thread.
                renderer.checkReady(true)
                renderer.makeCurrent()
                val textureId = renderer.textureName
                val surfaceTexture = SurfaceTexture(textureId)
                surfaceTexture.setDefaultBufferSize(params!!.b.getWidth(), params.b.getHeight())
                val surface = Surface(surfaceTexture)
                params.a(surface, outer.executor, SurfaceReleaseCallback(outer, surfaceTexture, surface))
                // Frame-available events go to the processor itself and are delivered on its
                // handler.
                surfaceTexture.setOnFrameAvailableListener(outer, outer.handler)
            }

            15 -> {
                val outer = arg1 as PreviewView.a
                val request = arg2 as androidx.camera.core.n_2?
                outer.`this$0`.m.a(request)
            }

            16 -> {
                val outer = arg1 as androidx.camera.view.e_2
                val request = arg2 as androidx.camera.core.n_2?
                val pending = outer.h
                // The check uses identity (===), so a late release for an older request leaves a
                // newer pending request in place.
                if (pending != null && pending === request) {
                    outer.h = null
                    outer.g = null
                }
                val listener = outer.l
                // The release listener is cleared right after its call, so another run of this
                // kind does not call it again.
                if (listener != null) {
                    (listener as SurfaceReleaseListener).b()
                    outer.l = null
                }
            }

            18 -> {
                val outer = arg1 as androidx.fragment.app.h0_2
                val change = arg2 as androidx.fragment.app.h0_2.a_2
                outer.b.remove(change)
                outer.c.remove(change)
            }

            20 -> {
                val outer = arg1 as androidx.lifecycle.g_2
                val draw = arg2 as Runnable
                // offer returns false instead of throwing when the queue cannot take another
                // element, and that case is turned into IllegalStateException before outer.a() is
                // reached.
                if (!outer.d.offer(draw)) {
                    throw IllegalStateException("cannot enqueue any more runnables".toString())
                }
                outer.a()
            }

            21 -> {
                val outer = arg1 as SourceRegistry.ForwardingListener
                val result = arg2 as Pair<Int?, PlaybackSource.PeriodId?>
                // Unpacks the Pair the same way as CallbackRunnable kind 12, but reports that keys
                // were loaded.
                outer.outer.eventListener.onDrmKeysLoaded(result.first, result.second)
            }

            22 -> {
                val outer = arg1 as AudioEventListener.EventDispatcher
                val stats = arg2 as DecoderStats?
                outer.listener.onAudioEnabled(stats)
            }

            23 -> {
                val outer = arg1 as AudioEventListener.EventDispatcher
                val codecInfo = arg2 as String?
                outer.listener.onAudioDecoderReleased(codecInfo)
            }

            24 -> {
                val outer = arg1 as AudioEventListener.EventDispatcher
                val config = arg2 as AudioOutput.TrackConfig?
                outer.listener.onAudioTrackInitialized(config)
            }

            25 -> {
                val listener = arg1 as AudioOutput.Listener
                val config = arg2 as AudioOutput.TrackConfig?
                val dispatcher = (listener as AudioRenderer.OutputListener).outer.eventDispatcher
                val handler = dispatcher.handler
                // If the dispatcher has no handler, the event is dropped; otherwise kind 24
                // delivers it on the handler's thread.
                if (handler != null) {
                    handler.post(DispatchRunnable2(24, dispatcher, config))
                }
            }

            26 -> {
                val outer = arg1 as DrmEventListener.EventDispatcher
                (arg2 as DrmEventListener).onDrmKeysLoaded(outer.windowIndex, outer.periodId)
            }

            27 -> {
                ValueChecks.checkValue(arg1)
                throw NullPointerException()
            }

            28 -> {
                val outer = arg1 as VideoOutput
                val frameListener = arg2 as FrameListener
                // Asserts that the output has a listener executor, then calls onFrame directly on
                // the current thread.
                Asserts.checkNotNull(outer.listenerExecutor)
                frameListener.onFrame()
            }

            else -> {
                // Catches kinds 7, 17 and 19, and any value outside 0 to 28. The stats must be
                // non-null because of the !!.
                val outer = arg1 as VideoEventListener.EventDispatcher
                val stats = arg2 as DecoderStats?
                synchronized(stats!!) {}
                outer.listener.onVideoDisabled(stats)
            }
        }
    }
}
