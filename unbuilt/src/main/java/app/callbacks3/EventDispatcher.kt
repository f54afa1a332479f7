/*
 * Collects many unrelated callback implementations in one class. Each override casts target to the
 * type its call site needs and forwards to it, and overrides shared by several call sites (apply,
 * attachCompleter, invoke) branch on kind. No state is kept beyond these two fields, so a kind
 * paired with the wrong target fails with a ClassCastException when the callback runs. The bodies
 * cover capture-session start and AE precapture, analytics wiring for crash reporting, IME content
 * commits, display frame timing, seek conversion, config loading and task bridging.
 */
package app.callbacks3

import android.content.ClipData
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display
import android.view.View

import androidx.camera.view.PreviewView
import androidx.media3.common.Metadata

import com.applovin.impl.fi
import com.applovin.mediation.adapter.MaxAdapter
import com.facebook.login.LoginClient
import com.google.ads.mediation.unity.UnityMediationAdapter
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.K0
import com.ironsource.e6_2
import com.unity3d.ads.IUnityAdsTokenListener

import analyticsevents.BlockingEventLogger
import analyticsevents.BreadcrumbSource
import analyticsevents.ConnectorEventLogger
import breadcrumbs.BreadcrumbHandler
import callbacks.ResultHandler
import camera2.RequestOptions
import cameracore.CameraStateException
import capture.CaptureRequestSpec
import capture.MutableOptions
import capture.Options
import capture.OutputSurface
import capture.SessionProcessorSurface
import captions.TextCue
import charsets.Encodings
import checks.Checks
import concurrent.ListenableResult
import configstore.ConfigContainer
import connector.AnalyticsConnector
import contentcompat.ContentPayload
import contentcompat.ViewSupport
import continuations.TaskContinuation
import crashanalytics.AnalyticsProxy
import crashanalytics.AnalyticsReceiver
import deferred.Deferred
import deferred.DeferredProvider
import events.FlagSet
import events.ListenerList
import executors.DirectExecutor
import extractor.BinarySeeker
import extractor.BlockSeekMap
import functional.Mapper
import futures.FutureAdapter
import futureutil.FutureChains
import hosting.HostRegistry
import input.CommitContentListener
import input.InputContent
import loading.LoadTask
import logging.Logger
import mediaplayer.MediaPlayerHost
import mediautil.EventListeners
import mediautil.MediaLog
import mediautil.MediaUtil
import mediautil.ValueConsumer
import persistence.EventStore
import player.PlayerApi
import playback.PlayerEvents
import processing.SurfaceOutputImpl
import remoteconfig.ConfigClient
import sessions.SessionEvent
import sessions.SessionEvents
import signals.SignalListener
import states.SessionStates
import sync.SyncGuard
import video.FrameReleaseTimer

import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [kind] selects which body runs for callbacks
 * that several call sites use, and [target] is the captured object.
 */
class EventDispatcher (
    val target: Any?,
    val kind: Int,
) : FutureAdapter.Resolver, Mapper, CommitContentListener, HostRegistry.Callback,
    MediaPlayerHost.Callback, EventListeners.Event, ValueConsumer,
    FrameReleaseTimer.DisplayHelper.Listener, BinarySeeker.TimeConverter, MaxAdapter.OnCompletionListener,
    LoginClient.c_2, IUnityAdsTokenListener, SyncGuard.CriticalSection,
    ListenerList.IterationFinishedEvent, ListenerList.Event, LoadTask.Callback, Deferred.Handler,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    SignalListener, OnSuccessListener<Any?>, com.ironsource.a0_2 {

    override fun a(request: com.ironsource.y_2): com.ironsource.x_2 =
        e6_2.k(target as e6_2, request)

    override fun accept(e: Any?) {
        (target as com.google.common.collect.v_2.a_2).c(e as TextCue)
    }

    /**
     * For kind 2, finishes starting a processor-backed capture session; the session must be in
     * state 2 and every output surface must be a SessionProcessorSurface, or the checks fail
     * before any session field changes.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        2 -> {
            val session = target as ProcessorCaptureSession
            val captureSession = session.captureSession
            val state = session.state
            Checks.checkArgument(
                state == 2,
                "Invalid state state:" + SessionStates.nameOf(state)
            )
            val deferrableSurfaces: List<OutputSurface> = session.outputConfig.getSurfaces()
            val processorSurfaces: MutableList<SessionProcessorSurface> = arrayListOf()
            for (deferrableSurface in deferrableSurfaces) {
                Checks.checkArgument(
                    deferrableSurface is SessionProcessorSurface,
                    "Surface must be SessionProcessorSurface"
                )
                processorSurfaces.add(deferrableSurface as SessionProcessorSurface)
            }
            // The request processor exists before onCaptureSessionStart is called, and the state
            // becomes 3 only afterwards; configuration queued before the start is then applied.
            session.requestProcessor = RequestProcessor(captureSession, processorSurfaces)
            session.sessionProcessor.onCaptureSessionStart()
            session.state = 3
            val startVal = session.pendingSessionConfig
            if (startVal != null) {
                session.setSessionConfig(startVal)
            }
            if (session.pendingCaptureConfigs != null) {
                session.issueCaptureRequests(session.pendingCaptureConfigs!!)
                // Clearing the pending list after issuing it keeps a later pass from resending the
                // same capture requests.
                session.pendingCaptureConfigs = null
            }
            null
        }

        // Kind 5 reports the preview stream as streaming and returns null.
        5 -> {
            (target as androidx.camera.view.a_2).a(PreviewView.StreamState.STREAMING)
            null
        }

        else -> {
            // Any other kind treats input as a session event, encodes it to JSON, logs it at debug
            // level and returns its bytes in the event charset.
            val event = input as SessionEvent
            val json = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
            Log.d("EventGDTLogger", "Session Event: $json")
            json.toByteArray(Encodings.EVENT_CHARSET)
        }
    }

    override fun b() {
        (target as androidx.fragment.app.h0_2.b_2).a()
    }

    /**
     * Wires analytics into the crash-reporting proxy once the connector is available. Registration
     * is tried with origin "clx" first and then with "crash", and success on the second try also
     * logs a warning. When both return null, nothing is wired and a warning is logged.
     */
    override fun onAvailable(provider: DeferredProvider) {
        val proxy = target as AnalyticsProxy
        val logger = Logger.shared
        logger.debug("AnalyticsConnector now available.")
        val analyticsConnector = provider.get() as AnalyticsConnector
        val eventHandler = ConnectorEventLogger(analyticsConnector)
        val confirmationProvider = AnalyticsReceiver()
        var handle = analyticsConnector.registerListener("clx", confirmationProvider)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                    "FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with " +
                            "Crashlytics origin.", null
                )
            }

            handle = analyticsConnector.registerListener("crash", confirmationProvider)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now "
                            + "available. For improved performance and compatibility with Crashlytics, please "
                            + "update to the latest version.", null
                )
            }
        }

        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.")
            val eventQueue = BreadcrumbSource()
            val subscriberOverflowQueue = BlockingEventLogger(eventHandler, TimeUnit.MILLISECONDS)
            // Handlers buffered on the proxy are copied into the new breadcrumb source, and the
            // proxy's fields are replaced, inside one block synchronized on the proxy, so the copy
            // and the swap happen as one step under its lock.
            synchronized(proxy) {
                for (prebuffer in proxy.pendingHandlers as ArrayList<BreadcrumbHandler>) {
                    eventQueue.register(prebuffer)
                }

                confirmationProvider.breadcrumbReceiver = eventQueue
                confirmationProvider.eventReceiver = subscriberOverflowQueue
                proxy.breadcrumbSource = eventQueue
                proxy.eventLogger = subscriberOverflowQueue
            }
        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun onIterationFinished(listener: Any?, flags: FlagSet) {
        (listener as PlayerApi.Listener).onEventsFlushed()
    }

    /**
     * Passes content committed by an IME to the target view. Returns false when the permission
     * request fails; otherwise returns true only when performReceiveContent returns null.
     */
    fun onCommitContent(
        query: InputContent,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras: Bundle? = opts
        // On API 25 and above with flag bit 1 set, read permission for the content is requested
        // first, and the content info is then added to the extras under a fixed key.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                query.impl.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e
                )
                return false
            }
            val parcelable = query.impl.unwrap() as Parcelable
            // The caller's bundle is copied rather than changed, and a new one is made when none
            // was given.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }

        val clip = ClipData(
            query.impl.getDescription(),
            ClipData.Item(query.impl.getContentUri())
        )
        // API 31 and above use the platform builder and older versions the legacy one; both
        // receive the same clip, link URI and extras.
        val builder: ContentPayload.Builder = if (sdkInt >= 31) {
            ContentPayload.PlatformBuilder(
                clip,
                2
            )
        } else {
            ContentPayload.LegacyBuilder(
                clip,
                2
            )
        }
        builder.setLinkUri(query.impl.getLinkUri())
        builder.setExtras(extras)
        return ViewSupport.performReceiveContent(view, builder.build()) == null
    }

    override fun execute(): Any? {
        return (target as EventStore).query()
    }

    /**
     * Derives frame timing from the display: at 60 Hz the refresh interval is 1e9 / 60 =
     * 16,666,666 ns and the offset is 16,666,666 * 80 / 100 = 13,333,332 ns.
     */
    fun updateRefreshRate(display: Display?) {
        val timer = target as FrameReleaseTimer
        if (display != null) {
            timer.refreshIntervalNs = (1E09 / display.refreshRate).toLong()
            // The offset is 80% of the refresh interval.
            timer.vsyncOffsetNs = timer.refreshIntervalNs * 80L / 100L
        } else {
            MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display both fields are overwritten with the same value, so neither keeps
            // timing from a previous display.
            timer.refreshIntervalNs = -9223372036854775807L
            timer.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Each kind attaches the completer to a different object and returns a string naming the
     * operation.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer): Any? = when (kind) {
        0 -> {
            val control = target as CameraControl
            // Kind 0 posts the work to the control's executor instead of running it on the calling
            // thread.
            val task = CameraControlTask(0, control, completer)
            control.executor.execute(task)
            "updateSessionConfigAsync"
        }

        1 -> {
            val session = target as CapturePipeline.AePreCaptureTask
            val cameraControlInternal = session.cameraControl.captureControl
            // When the camera is inactive the completer fails at once and no request is sent;
            // aeTriggered is still set to true in both cases.
            if (!cameraControlInternal.isActive) {
                completer.setException(CameraStateException("Camera is not active."))
            } else {
                // The single request reuses the camera's template and the repeating surface and
                // carries only the AE precapture trigger option, and PrecaptureCallback is given
                // the completer.
                val builder = CaptureRequestSpec.Builder()
                builder.templateType = cameraControlInternal.template
                builder.useRepeatingSurface = true
                val builderBase = MutableOptions.create()
                builderBase.insert(
                    RequestOptions.optionFor(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER),
                    1
                )
                builder.addConfig(RequestOptions(Options.from(builderBase)))
                builder.addCallback(PrecaptureCallback(completer))
                cameraControlInternal.cameraControl.submitCaptureRequests(listOf(builder.build()))
            }
            session.state.aeTriggered = true
            "AePreCapture"
        }

        // Kind 3 links the target future to the completer through FutureChains.propagate on a
        // direct executor.
        3 -> {
            val future = target as ListenableResult
            FutureChains.propagate(
                false,
                future,
                completer,
                DirectExecutor.get()
            )
            "nonCancellationPropagating[$future]"
        }

        else -> {
            (target as SurfaceOutputImpl).closeCompleter = completer
            "SurfaceOutputImpl close future complete"
        }
    }

    /**
     * Kind 11 delivers metadata to the listener, and any other kind delivers target as a cue list.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            11 -> {
                val metadata = target as Metadata
                (listener as PlayerEvents.Listener).onMetadata(metadata)
            }

            else -> {

                val textOutput = target as List<Nothing>
                (listener as PlayerApi.Listener).onCues(textOutput)
            }
        }
    }

    override fun onCompletion(status: MaxAdapter.InitializationStatus?, error: String?) {
        com.applovin.impl.mediation.e_2.b(target as fi, status, error)
    }

    override fun onSuccess(result: Any?) {
        K0.a(target as ResultHandler, result)
    }

    override fun onUnityAdsTokenReady(token: String?) {
        UnityMediationAdapter.a(target as SignalCallbacks, token)
    }

    /**
     * Unlike trySetResult, setResult and setException throw if the source is already complete, so
     * a given source must be finished only once; a failed task without an exception sets nothing.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            taskCompletionSource.setResult(task.result)
        } else if (task.exception != null) {
            taskCompletionSource.setException(task.exception!!)
        }
        return null
    }

    /**
     * Converts a time in microseconds to a frame index clamped to 0..frameCount-1: at 30 fps,
     * 2,500,000 us gives 75, which becomes 59 when there are 60 frames.
     */
    override fun toTargetPosition(timeUs: Long): Long {
        val seekMap = target as BlockSeekMap
        return MediaUtil.constrainValue(timeUs * seekMap.frameRate / 1000000L, 0L, seekMap.frameCount - 1L)
    }

    /**
     * Ignores its input and loads the pending and current configs together; whenAllComplete waits
     * for both even if one fails, and the continuation then runs on the client's executor with
     * both tasks.
     */
    override fun then(ignored: Any?): Task<Any?> {
        val client = target as ConfigClient
        val task: Task<ConfigContainer> = client.pendingConfigs.load()
        val task1: Task<ConfigContainer> = client.currentConfigs.load()
        val task2 = Tasks.whenAllComplete(task, task1)
        val continuation = TaskContinuation(client, task, task1, 8)
        return task2.continueWithTask(client.executor, continuation)
    }
}
