/*
 * Holds four untyped values and an integer selector and, when run, casts them to the types of the
 * chosen branch and performs that branch's step. Most branches forward their values to a listener
 * or static method. A few carry logic of their own: cancelling and rescheduling work, releasing a
 * preview surface, predicting an app event from click data, and starting an ad SDK under a lock.
 * Values are matched to the selector only by the casts inside run.
 */
package app.task2

import ad.Ad
import app.ads.AdManager
import admanager.IndexedCallback
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase
import callback.AdCallback
import callback.StartCallback
import chartboost.AdCallbackNotifier
import chartboost.CrashHandler
import chartboost.SdkEnvironment
import chartboost.SdkLog
import chartboost.SdkStarter
import com.applovin.impl.la_2
import com.applovin.impl.ma_2
import com.veltelix.ads.NativeAdView
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.WallpaperMode
import concurrent.ObservableFuture
import errors.StartError
import jobs.SchedulerSupport
import jobs.WorkScheduler
import logging.DebugLog
import media.LoadInfo
import media.MediaData
import media.MediaEventListener
import model.ModelRunner
import org.json.JSONObject
import predict.ClickListener
import predict.FeatureBuilder
import predict.PredictionHistory
import preview.SurfaceReleaseListener
import safety.CrashGuard
import screens.ApplyScreen
import sdk.SdkContext
import wallpaper.WallpaperApplier
import workid.WorkId
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several deferred actions with four captured values; [kind] selects the action.
 */
class TaskDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    /**
     * Non-null casts throw on a null slot and nullable ones let null through. A slot that a branch
     * never casts, such as third under selector 6, is not checked at all.
     */
    override fun run() {
        // Selectors 0 to 11 each have a branch; 12 and any other value, such as -1, reach the else
        // branch.
        when (kind) {
            9 -> {
                val adapter = first as IronSourceNativeAdAdapter?
                val config = second as JSONObject?
                val adSmashListener = third as NativeAdSmashListener?
                val level = fourth as String?
                IronSourceNativeAdAdapter.a(adapter, config, adSmashListener, level)
            }
            6 -> {
                val view = first as Ad?
                val nativeAdViewBinder = second as AdCallback?
                val data = fourth as AdCallbackNotifier
                // An impression is reported only when an ad is present, and a null callback turns
                // the report into a no-op.
                if (view != null) {
                    nativeAdViewBinder?.onImpressionRecorded()
                }
            }
            3 -> {
                val list = first as List<*>
                val scheduler = second as WorkId
                val configuration = third as androidx.work.b_2?
                val workDatabase = fourth as WorkDatabase?
                for (task in list) {
                    (task as WorkScheduler).cancel(scheduler.specId)
                }
                // The unchecked list cast holds because the loop above already cast each element
                // to WorkScheduler.
                SchedulerSupport.schedule(configuration, workDatabase, list as List<WorkScheduler>)
            }
            10 -> {
                val selected = first as NativeAdView
                val ad = second as AdManager
                val provider = third as Fragment
                val appContext = fourth as String
                // The view is made visible before the ad manager receives it with the fragment and
                // the string from fourth.
                selected.visibility = View.VISIBLE
                ad.showNativeAd(provider, appContext, selected)
            }
            4 -> {
                // The third slot is passed on without a cast, so any value, including null,
                // reaches the static call as it is.
                val adapter = first as ma_2?
                val status = second as la_2?
                @Suppress("UNCHECKED_CAST")
                val creativeIds = fourth as List<String>?
                ma_2.a(adapter, status, third, creativeIds)
            }
            2 -> {
                // The window index and period id come from the dispatcher, and the load info and
                // media data may each be null.
                val finalResult = first as MediaEventListener.Dispatcher
                val schedule = second as MediaEventListener
                val series = third as LoadInfo?
                val responses = fourth as MediaData?
                schedule.onLoadEvent(finalResult.windowIndex, finalResult.periodId, series, responses)
            }
            11 -> {
                val selectedBg = first as String?
                val fragment = second as androidx.fragment.app.k_2
                val view = third as DiamondBG
                val window = fourth as ApplyScreen
                // A null background name falls back to type_diamond. The wallpaper is applied in
                // BOTH mode, and the apply screen is wrapped in IndexedCallback selector 6.
                WallpaperApplier.applyWallpaper(selectedBg ?: "type_diamond", fragment, view, WallpaperMode.BOTH, IndexedCallback(window, 6))
            }
            0 -> {
                val finalState = first as CaptureCallbacks.CaptureForwarder
                val finalSession = second as CameraCaptureSession
                val finalRequest = third as CaptureRequest
                val finalResult = fourth as TotalCaptureResult
                // The session, request and result reach the forwarder's callback unchanged.
                finalState.callback.onCaptureCompleted(finalSession, finalRequest, finalResult)
            }
            8 -> {
                val identityData = first as JSONObject
                val catalogData = second as String
                val placement = third as ClickListener
                val selectedEvent = fourth as String
                // The whole prediction is skipped once CrashGuard reports ClickListener as
                // crashing.
                if (!CrashGuard.isCrashing(ClickListener::class.java)) {
                    // The inner catch swallows ordinary exceptions, so only non-Exception
                    // throwables such as Errors reach the outer catch and CrashGuard.
                    try {
                        try {
                            // The app name is lowercased with the default locale before it feeds
                            // both feature builders.
                            val appName = com.facebook.internal.c0_2.l(SdkContext.applicationContext())
                                .lowercase(Locale.getDefault())
                            val denseFeatures = FeatureBuilder.denseFeatures(appName, identityData)
                            val textFeature = FeatureBuilder.textFeature(catalogData, placement.screenName, appName)
                            // Without dense features nothing is predicted or recorded.
                            if (denseFeatures != null) {
                                // This is a batch of one: one dense row and one text feature go
                                // in, and only the first prediction is read back.
                                val predictions = ModelRunner.predict(
                                    ModelRunner.Task.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(denseFeatures),
                                    arrayOf(textFeature)
                                )
                                if (predictions != null) {
                                    val predictedEvent = predictions[0]
                                    // History stores every prediction, including other, paired
                                    // with the event given in fourth.
                                    PredictionHistory.add(selectedEvent, predictedEvent)
                                    // A prediction of other is kept in history but not recorded in
                                    // the results.
                                    if (predictedEvent != "other") {
                                        ClickListener.Results.record(predictedEvent, catalogData, denseFeatures)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A failed prediction is ignored.
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(ClickListener::class.java, e)
                    }
                }
            }
            1 -> {
                val reg = first as androidx.camera.view.e_2
                val captureSession = second as Surface
                val deferrableSurface = third as ObservableFuture?
                val provider = fourth as androidx.camera.core.n_2?
                DebugLog.debug("TextureViewImpl", "Safe to release surface.")
                // The release listener is cleared right after its call, so it is notified at most
                // once.
                val listener = reg.l
                if (listener != null) {
                    (listener as SurfaceReleaseListener).b()
                    reg.l = null
                }
                // The surface is released whether or not a listener was set.
                captureSession.release()
                // Each field is cleared only if it still holds the object captured when this task
                // was built; a newer value stays.
                if (reg.g === deferrableSurface) reg.g = null
                if (reg.h === provider) reg.h = null
            }
            7 -> {
                val appID = first as SdkStarter
                val deviceIdentity = second as String
                val appSignature = third as String
                val handler = fourth as StartCallback
                try {
                    // A fixed 100 ms pause precedes identity setup on the thread running this
                    // task.
                    Thread.sleep(100L)
                    val identity = appID.identity
                    // Identity is initialised only if it has no state yet, and loaded only if no
                    // token is held, so repeated runs skip finished steps.
                    if (identity.state == null) {
                        identity.initialize()
                    }
                    if (identity.tokenRef.value.get() == null) {
                        identity.load(identity.context)
                    }
                } catch (e: Exception) {
                    // Identity failures are logged and swallowed, and the SDK start continues
                    // regardless.
                    Log.d("ChartboostApi", "startIdentity error $e")
                }
                val info = SdkEnvironment.instance
                info.attach(appID.context)
                val tracker = appID.initializer
                // The rest runs under the initializer's monitor, so concurrent starts run one at a
                // time.
                synchronized(tracker) {
                    try {
                        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                        // CrashHandler receives the previous default handler and replaces it as
                        // the default.
                        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(defaultHandler))
                        // The callback is queued before the started check, so a run after start
                        // still registers its callback before returning.
                        tracker.startCallbacks.add(AtomicReference(handler))
                        if (tracker.started) return
                        // A launch count above 1 clears firstLaunch; a count of 0 or 1 leaves it
                        // unchanged.
                        if (tracker.launchInfo.launchCount > 1) tracker.firstLaunch = false
                        // started is set before prepare and start, so a later run that enters this
                        // lock returns early.
                        tracker.started = true
                        tracker.prepare()
                        // An initialised tracker notifies with a null error and finishes directly.
                        // Otherwise start receives the device identity and app signature.
                        if (tracker.initialized) {
                            tracker.notifyStarted(null)
                            tracker.initialized = true
                            tracker.finishStart()
                        } else {
                            tracker.start(deviceIdentity, appSignature)
                        }
                        // The warning appears only when no coppa entry exists and the tracker is
                        // not yet initialised.
                        if (tracker.privacyStore.get("coppa") == null && !tracker.initialized) {
                            Log.w(
                                SdkLog.TAG,
                                "COPPA is not set. If this app is child directed, please use \u00b4addDataUseConsent(android.content.Context, com.chartboost.sdk.Privacy.model.COPPA)\u00b4 to set the correct value."
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception in the locked block is reported as a StartError with code
                        // 4 that carries the cause.
                        tracker.notifyStarted(StartError(4, e))
                    }
                }
            }
            5 -> {
                // All four slots may be null and are forwarded to the static call in slot order.
                val mediator = first as com.applovin.impl.mediation.g_2?
                val layout = second as android.view.ViewGroup?
                val owner = third as androidx.lifecycle.m_2?
                val window = fourth as android.app.Activity?
                com.applovin.impl.mediation.g_2.o(mediator, layout, owner, window)
            }
            else -> {
                // This branch handles selector 12 and any unlisted value; every slot may be null
                // and is passed on unchanged.
                com.vungle.ads.internal.load.e_2.a(
                    first as com.vungle.ads.internal.load.e_2.a_2?,
                    second as com.vungle.ads.internal.util.k_2?,
                    third as com.vungle.ads.internal.downloader.d_2?,
                    fourth as com.vungle.ads.internal.executor.e_2?
                )
            }
        }
    }
}
