/*
 * Runs one of many small deferred actions, choosing the action by the kind code given at
 * construction. run casts target to the type that the branch expects and then acts on it. Because
 * the object is a Runnable, each branch runs later, on whatever executor, handler or future
 * listener it was handed to. Apart from the two constructor values it keeps no state; everything
 * it changes belongs to the target. Any kind without its own branch falls through to the latch
 * countdown, so a target that does not match its kind fails with a ClassCastException only when
 * run executes.
 */
package app.dispatch

import aderrors.AdError
import adsdk.AdEvent
import adsdk.Analytics
import adsdk.ShowCallback
import adsdk.ShowRequest
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.q_2
import androidx.work.r_2
import app.ads.FullscreenNativeFragment
import audio.AudioRenderer
import audio.AudioOutput
import capture.CaptureFailure
import capture.CaptureSettings
import codec.CountLatch
import com.applovin.mediation.nativeAds.MaxNativeAdView
import concurrent.InlineExecutor
import core.CameraController
import core.CameraInstance
import core.PairRunnable
import crashguard.ErrorGuard
import futures.BaseFuture
import media.CallbackLatch
import player.PlayerCore
import privacy.SensitiveDataFilter
import scheduler.WorkScheduler
import state.StateHolder
import suggested.ClickableViewObserver
import suggested.ViewClickListener
import suggested.ViewTextHelper
import surface.SurfaceRegistry
import sync.MultiInstanceClient
import sync.TrackingDatabase
import text.MessageBuilder
import threads.ThreadChecks
import trackingworker.TrackingLog
import calls.ViewUtils
import wakelock.DirectExecutor
import work.constraints.WorkConstraintsTracker
import work.constraints.listen
import java.util.ArrayList

/**
 * target is held as Any and cast only inside run, so a mismatch between kind and target is not
 * detected at construction and surfaces only when the runnable executes.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    // Counts down one pending operation; flushes at zero and records an error when the count drops below zero.
    private fun decrementLatch() {
        // Reaching this cast needs a CountLatch target; any other type passed with an unhandled
        // kind throws ClassCastException here.
        val latch = target as CountLatch
        // pendingCount and released are read and written only under latch.lock, so countdowns from
        // several threads cannot lose an update.
        synchronized(latch.lock) {
            // Once released is set, further calls leave the count untouched.
            if (!latch.released) {
                latch.pendingCount -= 1L
                val remaining = latch.pendingCount
                // Example: a count of 1 drops to 0 and flushes. A second call on a latch that is
                // still unreleased drops it to -1 and stores an IllegalStateException instead of
                // flushing again.
                if (remaining <= 0L) {
                    if (remaining < 0L) {
                        val error = IllegalStateException()
                        // JVM monitors are reentrant, so taking latch.lock again while the thread
                        // already holds it does not block.
                        synchronized(latch.lock) {
                            latch.pendingError = error
                        }
                    } else {
                        latch.flush()
                    }
                }
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as BaseActivity
                // superOnBackPressed can throw after the activity state has been saved. Only the
                // two exceptions whose messages match exactly are swallowed; any other message is
                // rethrown unchanged.
                try {
                    activity.superOnBackPressed()
                } catch (e: IllegalStateException) {
                    // The comparison is an exact string match, so any other wording of the same
                    // error is rethrown.
                    if (e.message == "Can not perform this action after onSaveInstanceState") {
                        // Avoid crash
                    } else {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (e.message == "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        // Avoid crash
                    } else {
                        throw e
                    }
                }
            }
            1 -> {
                val toolbar = target as Toolbar
                // If either safe-called field is null, nothing happens.
                toolbar.N?.c?.collapseActionView()
            }
            2 -> {
                val settings = target as CaptureSettings
                // Each registered callback gets its own new CaptureFailure instance; an empty list
                // reports nothing.
                for (callback in settings.callbacks) {
                    callback.onFailed(CaptureFailure())
                }
            }
            3 -> {
                CameraController.refresh(target as CameraController)
            }
            4 -> {
                val useCase = target as androidx.camera.core.k_2
                useCase.c()
            }
            5 -> {
                val callback = target as androidx.camera.core.f_2.g_2
                callback.b()
            }
            6 -> {
                val useCase = target as androidx.camera.core.j_2
                useCase.o()
            }
            7 -> {
                val stateCallback = target as CameraInstance.StateCallback
                // A close happens only when the outer state equals 2; in any other state this
                // branch does nothing.
                if (stateCallback.outer.state == 2) {
                    stateCallback.outer.closeCamera(false)
                }
            }
            8 -> {
                val useCase = target as androidx.camera.core.n_2
                useCase.b()
            }
            9 -> {
                val registry = target as SurfaceRegistry
                // A null map means there is nothing to close.
                val surfaces = registry.surfaces
                if (surfaces != null) {
                    for (entry in surfaces.values) {
                        // The main-thread check sits inside the loop, so an empty map never runs
                        // it.
                        ThreadChecks.checkMainThread()
                        // The connection is closed first, then the provider if there is one.
                        // Clearing provider stops a later pass from closing it twice, and closed
                        // is set on every entry either way.
                        entry.connection.close()
                        val provider = entry.provider
                        if (provider != null) {
                            provider.close()
                            entry.provider = null
                        }
                        entry.closed = true
                    }
                }
            }
            10 -> {
                val loader = target as androidx.emoji2.text.g_2.b_2
                loader.c()
            }
            11 -> {
                // The list cast is unchecked under erasure; an element that is not a View fails
                // only when the callee reads it.
                @Suppress("UNCHECKED_CAST")
                androidx.fragment.app.y_2.c(4, target as ArrayList<View>)
            }
            12 -> {
                val uploadRunnableWrapper = target as AudioOutput
                // The threshold is 5 * 60 * 1000 = 300000. A value of 299999 leaves everything as
                // it is, while 300000 sets positionReset on the renderer and restarts elapsedUs at
                // zero.
                if (uploadRunnableWrapper.elapsedUs >= 5 * 60 * 1000L) {
                    // The listener must be the renderer's SinkListener, because the flag is set on
                    // its outer renderer.
                    val dashDownloadService = (uploadRunnableWrapper.listener as AudioRenderer.SinkListener).outer
                    dashDownloadService.positionReset = true
                    uploadRunnableWrapper.elapsedUs = 0L
                }
            }
            13 -> {
                val mediaSource = target as DashMediaSource
                mediaSource.y()
            }
            14 -> {
                // Same countdown as decrementLatch, applied to a CallbackLatch instead of a
                // CountLatch. It has the same release check, the same flush at zero and the same
                // stored error below zero.
                val latch = target as CallbackLatch
                synchronized(latch.lock) {
                    if (!latch.released) {
                        latch.pendingCount -= 1L
                        val remaining = latch.pendingCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                synchronized(latch.lock) {
                                    latch.pendingError = error
                                }
                            } else {
                                latch.flush()
                            }
                        }
                    }
                }
            }
            15 -> {
                val player = target as PlayerCore
                // Only raises the flag; whatever reads updatePending later does the actual work.
                player.updatePending = true
            }
            16 -> {
                (target as StateHolder).setState(2)
            }
            17 -> {
                val appContext = target as Context
                // A new InlineExecutor is built on each run and passed along with the given
                // context.
                androidx.profileinstaller.c_2.b(
                    appContext,
                    InlineExecutor(4),
                    androidx.profileinstaller.c_2.a,
                    false
                )
            }
            18 -> {
                val refreshableHeightViewModel = target as MultiInstanceClient
                val observerLiveData = refreshableHeightViewModel.observer
                // Removes from the tracker the observer instance that is stored on the client
                // itself.
                refreshableHeightViewModel.tracker.removeObserver(observerLiveData)
            }
            19 -> {
                val database = target as TrackingDatabase
                throw NullPointerException()
            }
            20 -> {
                androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2)
            }
            21 -> {
                // Delegate flow: read the class name from input data, create the delegate through
                // the factory, load its spec, then either start it or ask for a retry depending on
                // constraints. Every early exit completes worker.f with q_2.a_2.a_3().
                val worker = target as ConstraintTrackingWorker
                // Nothing to do once the future has been cancelled.
                if (worker.f.value !is BaseFuture.Cancelled) {
                    // A null or empty name leads to the same a_3 result as a factory that returns
                    // null.
                    val className: String? = worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val log = r_2.d()
                    if (className.isNullOrEmpty()) {
                        log.b(TrackingLog.TAG, "No worker to delegate to.")
                        worker.f.set(q_2.a_2.a_3())
                    } else {
                        // The factory receives the application context, the class name and
                        // worker.b; a null result is handled just below.
                        worker.g = worker.workerFactory.a(worker.applicationContext, className, worker.b)

                        if (worker.g == null) {
                            log.a(TrackingLog.TAG, "No worker to delegate to.")
                            worker.f.set(q_2.a_2.a_3())
                        } else {
                            val workManager = WorkScheduler.getInstance(worker.applicationContext)
                            // The spec is looked up by the worker id's string form; a missing spec
                            // completes the future without logging anything.
                            val workSpec = workManager.database.specDao().getSpec(worker.id.toString())

                            if (workSpec == null) {
                                val tag = TrackingLog.TAG
                                worker.f.set(q_2.a_2.a_3())
                            } else {
                                val trackers = workManager.trackers
                                // A new constraints tracker is built on every run from the
                                // scheduler's shared trackers.
                                val constraintsTracker = WorkConstraintsTracker(trackers)
                                val taskExecutor = workManager.workTaskExecutor.taskCoroutineDispatcher

                                // The worker is passed in as the receiver of constraint changes,
                                // and the returned handle is what the listener added below works
                                // on.
                                val constraintsTrackerListener = constraintsTracker.listen(workSpec, taskExecutor, worker)

                                // Stops listening for constraint changes once the future completes.
                                worker.f.addListener(ActionRunnable(constraintsTrackerListener, 24), DirectExecutor())

                                // Constraints are checked once, here. If they are unmet at this
                                // moment, the delegate is never started and the future gets the
                                // b_2 retry result.
                                if (constraintsTracker.areAllConstraintsMet(workSpec)) {
                                    log.a(TrackingLog.TAG, "Constraints met for delegate $className")
                                    try {
                                        // The non-null assertion relies on the null check of g
                                        // made above.
                                        val innerFuture = worker.g!!.startWork()

                                        // When the delegate's future completes, PairRunnable kind
                                        // 22 runs on the worker's background executor with both
                                        // the worker and that future.
                                        innerFuture.addListener(
                                            PairRunnable(22, worker, innerFuture),
                                            worker.backgroundExecutor
                                        )
                                    } catch (throwable: Throwable) {
                                        val tag = TrackingLog.TAG
                                        val message = MessageBuilder.concat("Delegated worker ", className, " threw exception in startWork.")
                                        // The logger must be an r_2.a_2 for this cast to succeed;
                                        // the stack trace is written only when its c field is at
                                        // most 3.
                                        if ((log as r_2.a_2).c <= 3) {
                                            Log.d(tag, message, throwable)
                                        }
                                        // worker.d is read under worker.c, so it cannot change in
                                        // the middle of the choice. When it is true, the failed
                                        // start is answered with the b_2 retry result; otherwise
                                        // a_3 is used.
                                        synchronized(worker.c) {
                                            if (worker.d) {
                                                log.a(tag, "Constraints were unmet, Retrying.")
                                                worker.f.set(q_2.a_2.b_2())
                                            } else {
                                                worker.f.set(q_2.a_2.a_3())
                                            }
                                        }
                                    }
                                } else {
                                    log.a(
                                        TrackingLog.TAG,
                                        "Constraints not met for delegate $className. Requesting retry."
                                    )
                                    worker.f.set(q_2.a_2.b_2())
                                }
                            }
                        }
                    }
                }
            }
            22 -> {
                com.applovin.impl.mediation.g_2.l(target as com.applovin.impl.mediation.g_2)
            }
            23 -> {
                com.applovin.impl.sdk.j_2.t(target as com.applovin.impl.sdk.j_2)
            }
            24 -> {
                MaxNativeAdView.c(target as MaxNativeAdView)
            }
            25 -> {
                val fragment = target as FullscreenNativeFragment
                // The isClosed check keeps a run that arrives after the fragment has closed from
                // closing it a second time.
                if (!fragment.isClosed) {
                    fragment.closeAd()
                }
            }
            26 -> {
                val showRequest = target as ShowRequest
                // Without a pending request nothing is shown, and only an error line is logged.
                val request = showRequest.holder.pendingRequest
                if (request != null) {
                    // The request is marked active before any check, so it stays active even when
                    // a later check reports a failure.
                    showRequest.controller.activeShowRequest = showRequest
                    // Checks run in this order: connectivity, then a non-null ad, then cached
                    // assets. No connection goes to onShowFailed, while a null ad or missing
                    // assets go to onAdUnavailable, each with its own reason.
                    if (showRequest.controller.network.isConnected()) {
                        val ad = request.ad
                        if (ad != null) {
                            if (showRequest.controller.assetCache.hasAssets(ad)) {
                                // The started flag makes the START event fire only once per
                                // request, even if this runs again for the same request.
                                if (!request.started) {
                                    request.started = true

                                    val startEvent = AdEvent(
                                        Analytics.EventType.START,
                                        "",
                                        showRequest.controller.config.appId,
                                        request.requestId,
                                    )

                                    showRequest.controller.track(startEvent)
                                }

                                // The ad is read again at this point. Deferred ads go through
                                // presenter.present, with an empty string for a missing session id
                                // or placement; all others go straight to controller.show.
                                val shownAd = request.ad
                                if (shownAd != null && shownAd.deferred) {
                                    val sessionId = shownAd.sessionId.orEmpty()
                                    val placement = shownAd.placement.orEmpty()
                                    val cancellationReasonCallback = ShowCallback(showRequest.controller, request)

                                    showRequest.controller.presenter.present(
                                        sessionId,
                                        placement,
                                        true,
                                        cancellationReasonCallback
                                    )

                                } else {
                                    showRequest.controller.show(request)
                                }
                            } else {
                                showRequest.controller.onAdUnavailable(request, AdError.Reason.ASSET_MISSING)
                            }
                        } else {
                            showRequest.controller.onAdUnavailable(request, AdError.Reason.NO_AD_FOUND)
                        }
                    } else {
                        showRequest.controller.onShowFailed(request, AdError.Reason.INTERNET_UNAVAILABLE_AT_SHOW)
                    }
                } else {
                    Log.e("AdApi", "Missing app request on render")
                }
            }
            27 -> {
                val observer = target as ClickableViewObserver
                // The whole scan is skipped while ErrorGuard reports this class as crashing.
                if (!ErrorGuard.isCrashing(ClickableViewObserver::class.java)) {
                    try {
                        // The inner catch takes every Exception, so only non-Exception throwables
                        // such as Errors reach the outer block and get reported.
                        try {
                            val activityRef = observer.activityRef
                            // The reference is read twice, and scanning needs both the root view
                            // and the activity to be non-null.
                            val rootView = ViewUtils.rootViewOf(activityRef.get() as Activity?)
                            val activity = activityRef.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (clickable in ViewTextHelper.clickableViews(rootView)) {
                                    // Views flagged as sensitive are skipped before their text is
                                    // read.
                                    if (SensitiveDataFilter.isSensitive(clickable)) {
                                        continue
                                    }
                                    val text = ViewTextHelper.textOf(clickable)
                                    // Only texts of 1 to 300 characters get a listener; an empty
                                    // label or one of 301 characters leaves the view untouched.
                                    if (text.length > 0 && text.length <= 300) {
                                        ViewClickListener.attach(clickable, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions while scanning views are ignored.
                        }
                    } catch (throwable: Throwable) {
                        ErrorGuard.report(ClickableViewObserver::class.java, throwable)
                    }
                }
            }
            28 -> {
                val device = target as com.google.android.exoplayer2.drm.b_2.d_2
                // The d check makes repeat runs do nothing. The first run calls f on c with b if c
                // is non-null, removes this object from outer.n, and then sets d.
                if (!device.d) {
                    device.c?.f(device.b)
                    device.outer.n.remove(device)
                    device.d = true
                }
            }
            else -> {
                // Every kind without its own branch ends up here, including any negative value and
                // any value above 28.
                decrementLatch()
            }
        }
    }
}
