/*
 * Bundles many unrelated deferred calls into one Runnable keyed by an integer code. The run method
 * switches on the code, casts the four untyped slots to that branch's types, and then does one of
 * these: releases a capture session, forwards camera or media-load callbacks, calls into ad SDKs,
 * reports an ad load result, schedules a transport event, starts ad initialization, or downloads a
 * home-screen wallpaper. The constructor caller decides the slot contents and the code, and a slot
 * of the wrong type fails only when run casts it. Codes 13 and above, and any negative code, reach
 * the wallpaper branch.
 */
package app.callbacks3

import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.adcallbacks.AdShowCallback
import app.adflow.AdFlowAction
import app.adnetwork.AdLoader
import app.adnetwork.AdPresenter
import app.adnetwork.BannerLayout
import app.ads.AdManager
import app.ads.MobileAdsInitializer
import app.ads.ProviderDispatcher
import app.adtypes.Ad
import app.adtypes.BannerAd
import app.backgroundpicker.BackgroundPickerDialog
import app.cameracore.CloseableResource
import app.concurrent.ListenableFuture
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.ScopeFactory
import app.task2.CallbackDispatcher
import app.dispatch.CaptureCallbacks
import app.effects.WallpaperDownloader
import app.executors.ExecutorProvider
import app.futures.ListFuture
import app.mediaevents.LoadData
import app.mediaevents.LoadInfo
import app.mediaevents.MediaEventListener
import app.mediaevents.MediaSourceInfo
import app.scheduling.EventScheduler
import app.transport.TransportContext
import app.transport.TransportEvent
import app.transportcallbacks.ScheduleCallback
import app.transporttasks.PersistEventTask
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.gc_2
import com.applovin.impl.ie_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.sdk.AppLovinAd
import com.inmobi.media.m7_2
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.WallpaperMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.Arrays

class TaskRunnable(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            // The handle is removed from releasingSessions before its release is started, and the
            // preview resource is closed after the release has begun.
            0 -> {
                val backCapture = first as CaptureController
                val view = second as CaptureSessionHandle
                val previewCapture = third as CloseableResource
                val executor = fourth as Runnable

                backCapture.releasingSessions.remove(view)
                
                // Future that completes once the session has been released
                val closeFuture = backCapture.releaseSession(view)

                previewCapture.close()

                // Run the callback once both the release and the close have finished
                val itemsList = Arrays.asList<ListenableFuture<*>>(closeFuture, previewCapture.closeFuture())
                // The ArrayList copies the fixed-size list from Arrays.asList before ListFuture
                // receives it. Both the combined future and its listener use the default executor.
                ListFuture(ArrayList(itemsList), false, ExecutorProvider.defaultExecutor())
                    .addListener(executor, ExecutorProvider.defaultExecutor())
            }
            // The slot order matches the Camera2 onCaptureFailed arguments after the forwarder:
            // session, request, failure.
            1 -> {
                val dataView = first as CaptureCallbacks.Forwarder
                val view = second as CameraCaptureSession
                val previewData = third as CaptureRequest
                val binding = fourth as CaptureFailure
                
                dataView.wrappedCallback.onCaptureFailed(view, previewData, binding)
            }
            // Reports a load start to the listener in the second slot, using the window index and
            // period id held by the first slot.
            2 -> {
                val previewBuilder = first as MediaEventListener.ListenerInfo
                val chart = second as MediaEventListener
                val view = third as LoadInfo
                val borderPaint = fourth as LoadData
                
                chart.onLoadStarted(previewBuilder.windowIndex, previewBuilder.periodId, view, borderPaint)
            }
            // Same slot layout as branch 2, except that the third slot holds a period id that is
            // passed directly, so the ListenerInfo's own periodId is not used here.
            3 -> {
                val previewBuilder = first as MediaEventListener.ListenerInfo
                val chart = second as MediaEventListener
                val view = third as MediaSourceInfo.PeriodId
                val borderPaint = fourth as LoadData
                chart.onMediaDataChanged(previewBuilder.windowIndex, view, borderPaint)
            }
            // Forwards the four slots in slot order to gc_2.z, with the display error code as the
            // last argument.
            4 -> {
                gc_2.z(
                    first as AppLovinAdViewEventListener,
                    second as AppLovinAd,
                    third as AppLovinAdView,
                    fourth as AppLovinAdViewDisplayErrorCode
                )
            }
            // The third slot must hold a boxed Long, because it is cast to Long before the call.
            5 -> {
                MediationServiceImpl.b(
                    first as MediationServiceImpl,
                    second as ie_2,
                    third as Long,
                    fourth as MaxAdListener
                )
            }
            // Passes the slots to g_2.p in slot order, with the activity from the fourth slot as
            // the last argument.
            6 -> {
                val completion = first as com.applovin.impl.mediation.g_2
                val listener = second as MaxAdapter.OnCompletionListener
                val params = third as MaxAdapterInitializationParameters
                val activity = fourth as Activity
                
                com.applovin.impl.mediation.g_2.p(completion, listener, params, activity)
            }
            // Both the third and the fourth slot must hold Strings.
            7 -> {
                com.applovin.impl.v_2.a(
                    first as com.applovin.impl.v_2,
                    second as com.applovin.impl.v_2.b_2,
                    third as String,
                    fourth as String
                )
            }
            // Reports an ad result to the loader's listener. The slots are the ad, the loader, the
            // location and an optional error message that may be null.
            8 -> {
                val smaliAd = first as Ad
                val loader = second as AdLoader
                val location = third as String
                val errorMessage = fourth as String?
                
                // Banner ads also pass their view and size along
                if (smaliAd is BannerAd) {
                    // A BannerAd is also cast to ViewGroup, so any banner reaching this branch
                    // must be a ViewGroup or the cast throws. Width and height are read from the
                    // banner at the moment of reporting.
                    val banner = smaliAd as BannerAd
                    loader.listener.onAdResult(location, loader, errorMessage,
                        BannerLayout(
                            smaliAd as ViewGroup,
                            banner.getBannerWidth(),
                            banner.getBannerHeight()
                        )
                    )
                } else {
                    // Non-banner ads report a null layout.
                    loader.listener.onAdResult(location, loader, errorMessage, null)
                }
            }
            // Both slots may be null. With a null ad nothing happens, and with a null callback
            // onAdRequestedToShow is not called.
            9 -> {
                val filePath = first as Ad?
                val fileName = second as AdShowCallback?

                if (filePath != null) {
                    if (fileName != null) {
                        fileName.onAdRequestedToShow()
                    } else {
                        // The message is only built; it is not reported anywhere
                        val message = "Callback missing for " + AdPresenter.nameOf(filePath) + " on onAdRequestedToShow"
                    }
                }
            }
            // Schedules a transport event and reports the outcome through the callback. It reports
            // an IllegalArgumentException when no backend is registered under the context's name,
            // null after the event is prepared and persisted, or the caught exception if a step
            // throws.
            10 -> {
                val providerField = first as EventScheduler
                val metadataField = second as TransportContext
                val dataChart = third as ScheduleCallback
                val eventType = fourth as TransportEvent
                
                val log = EventScheduler.LOGGER
                try {
                    val backendRegistry = providerField.backendRegistry
                    val transportFactory = backendRegistry[metadataField.backendName()]
                    
                    if (transportFactory == null) {
                        // For a backend named abc, the message reads: Transport backend 'abc' is
                        // not registered.
                        val error = String.format("Transport backend '%s' is not registered", metadataField.backendName())
                        log.warning(error)
                        dataChart.onSchedule(IllegalArgumentException(error))
                    } else {
                        val event = transportFactory.prepare(eventType)
                        // Persisting runs inside the guard's critical section, and success is
                        // reported only after that call returns.
                        providerField.guard.runCriticalSection(PersistEventTask(providerField, metadataField, event))
                        dataChart.onSchedule(null)
                    }
                } catch (e: Exception) {
                    log.warning("Error scheduling event ${e.message}")
                    dataChart.onSchedule(e)
                }
            }
            // Passes the name, the m7_2 instance, the JSON object and the trailing string to
            // m7_2.a in that order.
            11 -> {
                val dataName = first as String
                val dataDownloader = second as m7_2
                val saveDataListener = third as JSONObject
                val downloaderCallback = fourth as String
                m7_2.a(dataName, dataDownloader, saveDataListener, downloaderCallback)
            }
            // Starts mobile ads initialization in the background only while the fragment has an
            // activity. When it has none, nothing is launched and the Runnable in the fourth slot
            // is not used here.
            12 -> {
                val apiClass = first as AdManager
                val activity = second as Activity
                val fragment = third as Fragment
                val runnable = fourth as Runnable
                // The application comes from the activity in the second slot, while the activity
                // passed on is the fragment's own.
                val application = activity.application
                val version = fragment.activity
                
                if (version != null) {
                    // The manager, fragment, fragment activity and Runnable go into an
                    // AdFlowAction with code 1. That action is wrapped in a CallbackDispatcher
                    // with code 13 and passed to the initializer.
                    val versionCallback = AdFlowAction(apiClass, fragment, null, version, runnable, 1)
                    val callbackAdapter = CallbackDispatcher(apiClass, version, versionCallback, 13)
                    
                    // The initializer is launched on a scope built from the background dispatcher,
                    // with 0 and 3 passed as fixed arguments.
                    CoroutineLauncher.launch(ScopeFactory.create(DispatcherHolder.background), null, 0, 
                    MobileAdsInitializer(application, version, callbackAdapter, null), 3)
                }
            }
            else -> {
                // Like the wallpaper branch of app.callbacks3.ActionRunnable, but the name is in
                // the first slot and the activity in the second.
                val widget = first as String?
                val fragmentManager = second as FragmentActivity
                val diamondBG = third as DiamondBG
                val itemListener = fourth as BackgroundPickerDialog

                // A null name falls back to "type_diamond". The download uses home-screen mode,
                // and the picker dialog is wrapped in a ProviderDispatcher with code 9.
                WallpaperDownloader.download(
                    widget ?: "type_diamond",
                    fragmentManager,
                    diamondBG,
                    WallpaperMode.HOME,
                    ProviderDispatcher(itemListener, 9)
                )
            }
        }
    }

}
