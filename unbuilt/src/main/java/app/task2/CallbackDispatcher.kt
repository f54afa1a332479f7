/*
 * Packs three untyped values and an integer selector into a Runnable, then unpacks them in run.
 * Each branch casts the values to the types it expects and then forwards them to a listener or
 * static method, completes a future, or drives a short flow such as consent or work completion.
 * Nothing checks at construction time that the values match the selector, so a mismatch only shows
 * up as a cast failure when run executes. No state is kept besides the four constructor values.
 */
package app.task2

import app.ads.AdManager
import admanager.ConsentCallback
import admanager.NativeAdFragment
import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.util.Pair
import android.view.Surface
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.emoji2.text.EmojiCompatInitializer
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.f9_2
import com.applovin.impl.gc_2
import com.applovin.impl.j4_2
import com.applovin.impl.kb_2
import com.applovin.impl.n4_2
import com.applovin.impl.q5_2
import com.applovin.impl.qr
import com.applovin.impl.wq
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinPostbackListener
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Kb
import com.inmobi.media.p5_2
import com.inmobi.media.w0_2
import com.ironsource.ck_2
import com.ironsource.`j4_2$c`
import com.ironsource.lk_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.pi_2
import com.ironsource.wl_2
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.core.webview.WebView
import concurrent.ObservableFuture
import dispatch.WrappedTask
import drm.DrmEventListener
import executors.SerialExecutor
import executors.TrackingExecutor
import functions.Action
import functions.Consumer
import futures.FutureAdapter
import inspection.Inspector
import jobs.ExecutionListener
import jobs.WorkProcessor
import jobs.WorkRunner
import media.MediaData
import media.MediaSource
import mediaplayer.MediaSourceAdapter
import mediasource.CompositeSource
import prefs.AppPreferences
import processing.ProcessingNode
import processing.ProcessingRequest
import remote.RemoteConfig
import sdk.IndexedTask
import sdk.SdkException
import source.PlayerSource
import workspec.WorkSpecs
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several deferred callbacks with three captured values; [kind] selects the callback.
 */
class CallbackDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {

    /**
     * Nullable casts let a null slot through, but a non-null cast of a null slot throws before the
     * branch does anything.
     */
    override fun run() {
        // Selectors 0 to 27 other than 5 each have their own branch; 5 and any value outside that
        // range, such as -1 or 40, reach the else branch.
        when (kind) {
            7 -> {
                val adView = first as com.applovin.impl.adview.a_2?
                val loadedUrl = second as String?
                val failedUrl = third as String?
                com.applovin.impl.adview.a_2.m(adView, loadedUrl, failedUrl)
            }
            1 -> {
                val provider = first as ProcessingNode
                val training = second as ProcessingRequest?
                val window = third as FutureAdapter.Completer
                // The completer is settled once for both normal outcomes: with null when process
                // returns, or with the RuntimeException it threw.
                try {
                    provider.processor.process(training)
                    window.set(null)
                } catch (e: RuntimeException) {
                    window.setException(e)
                }
            }
            9 -> {
                val adDispatcher = first as kb_2?
                val location = second as com.applovin.impl.sdk.ad.b_2?
                val base = third as Runnable?
                kb_2.b(adDispatcher, location, base)
            }
            2 -> {
                val encodedPayload = first as EmojiCompatInitializer.b_2
                val window = second as androidx.emoji2.text.d_2.i_2
                val schedule = third as ThreadPoolExecutor
                // Any failure in this block goes to the catch, including the exception thrown just
                // below when no provider is found. The catch passes the throwable to window and
                // shuts down the pool so that it accepts no further work.
                try {
                    val proxy = androidx.emoji2.text.a_2.a(encodedPayload.a) ?: throw RuntimeException(
                        "EmojiCompat font provider not available on this device."
                    )
                    val loader = proxy.a as androidx.emoji2.text.g_2.b_2
                    // The executor is assigned while holding loader.d as the lock, so other code
                    // that synchronizes on that object sees a consistent value.
                    synchronized(loader.d) {
                        loader.f = schedule
                    }
                    // The result object is built only after the executor has been stored, and it
                    // captures window and that same executor.
                    val initializerResult = androidx.emoji2.text.e_2(window, schedule)
                    proxy.a.a(initializerResult)
                } catch (t: Throwable) {
                    window.a(t)
                    schedule.shutdown()
                }
            }
            13 -> {
                val consentRequest = first as AdManager
                val activity = second as android.app.Activity
                val onNext = third as Runnable
                // Wrapping onNext with selector 26 gives one runnable that every exit of this flow
                // uses, so each path continues with the same next step.
                val combinedTask = WrappedTask(onNext, 26)
                // If consent is already settled for this activity, the next step runs at once and
                // no preference or remote setting is read.
                val shouldSkip = consentRequest.isConsentResolved(activity)
                if (shouldSkip) {
                    combinedTask.run()
                } else {
                    consentRequest.consentHelper.value
                    // A missing preference counts as false, so consent is requested until the flag
                    // is stored as true.
                    val isConsentShownBefore = AppPreferences.get(activity)
                        .getBoolean("is_show_consent_msg_before", false)
                    if (!isConsentShownBefore) {
                        // Remote settings must be loaded by this point; a null value throws before
                        // any consent request is made.
                        val method = RemoteConfig.settings!!
                        // ConsentCallback is given the activity and the wrapped next step, and the
                        // consent configuration comes from remote settings.
                        consentRequest.requestConsent(activity, method.consentConfig, false, ConsentCallback(activity, combinedTask))
                    } else {
                        combinedTask.run()
                    }
                }
            }
            10 -> {
                val config = first as n4_2?
                val listener = second as j4_2?
                val activity = third as Activity?
                n4_2.b(config, listener, activity)
            }
            18 -> {
                val launcher = first as SerialExecutor
                val baseTask = second as Runnable
                val callback = third as TrackingExecutor.Handle
                // The task and its tracking handle are bundled as IndexedTask selector 13 and
                // submitted to the launcher's executor instead of running on this thread.
                val taskDispatcher = IndexedTask(13, baseTask, callback)
                launcher.executor.execute(taskDispatcher)
            }
            11 -> {
                val reporter = first as qr?
                val request = second as com.applovin.impl.sdk.network.e_2?
                val caller = third as AppLovinPostbackListener?
                qr.f(reporter, request, caller)
            }
            4 -> {
                // The window index and period id are read from the dispatcher, and the error may
                // be null.
                val dispatcher = first as DrmEventListener.Dispatcher
                val listener = second as DrmEventListener
                val error = third as Exception?
                listener.onDrmError(dispatcher.windowIndex, dispatcher.periodId, error)
            }
            12 -> {
                val wrapper = first as wq.a_2?
                val ad = second as f9_2?
                val listener = third as q5_2?
                wq.a_2.d(wrapper, ad, listener)
            }
            23 -> {
                val ptrMenu = first as com.ironsource.j4_2?
                val item = second as String?
                val menuItem = third as com.ironsource.j4_2.d_2?
                `j4_2$c`.b(ptrMenu, item, menuItem)
            }
            3 -> {
                val fragment = first as CompositeSource.Events
                val param = second as Pair<*, *>
                val callback = third as MediaData?
                val root = fragment.outer.eventListener
                // The pair must hold an Int first, or the cast throws. Unlike selector 16, the
                // period id here must be non-null.
                val requestId = param.first as Int
                val result = param.second as MediaSource.PeriodId
                root.onMediaDataEvent(requestId, result, callback)
            }
            22 -> {
                val callback = first as ck_2?
                val camera = second as LevelPlayAdError?
                val impression = third as LevelPlayAdInfo?
                ck_2.z(callback, camera, impression)
            }
            17 -> {
                val inspector = first as Inspector.Request
                // This path always fails.
                throw NullPointerException()
            }
            16 -> {
                // This is the same pair unpacking as selector 3, but the error goes to the outer
                // DRM listener and the period id may be null.
                val registry = first as MediaSourceAdapter.Events
                val pair = second as Pair<*, *>
                val session = third as Exception?
                val paramCount = pair.first as Int
                val taskContent = pair.second as PlayerSource.PeriodId?
                registry.outer.drmListener.onDrmError(paramCount, taskContent, session)
            }
            6 -> {
                val processor = first as WorkProcessor
                val future: Future<*> = second as ObservableFuture
                val runner = third as WorkRunner
                // Rescheduling is the default, so an interrupted wait or a failed computation
                // still reports reschedule = true. Only a completed future can turn it off.
                var reschedule = true
                try {
                    // get blocks this thread until the future finishes.
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // Keeps the default of rescheduling.
                } catch (e: ExecutionException) {
                    // Keeps the default of rescheduling.
                }
                // Removing the runner, logging and notifying listeners all happen under the
                // processor lock, so they never interleave with other holders of that lock.
                synchronized(processor.lock) {
                    val id = WorkSpecs.idOf(runner.spec)
                    val specId = id.specId
                    // The identity comparison removes the entry only if it is still this runner; a
                    // newer runner registered under the same spec id stays.
                    if (processor.findRunner(specId) === runner) {
                        processor.removeRunner(specId)
                    }
                    androidx.work.r_2.d()
                        .a(WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + specId + " executed; reschedule = " + reschedule)
                    for (listener in processor.listeners) {
                        (listener as ExecutionListener).onExecuted(id, reschedule)
                    }
                }
            }
            15 -> {
                val handler = first as CustomTabLoginMethodHandler
                val request = second as LoginClient.Request
                val values = third as Bundle
                // y always receives the request, plus either the bundle or the SdkException, never
                // both. Other exception types propagate out of run.
                try {
                    handler.l(values, request)
                    handler.y(request, values, null)
                } catch (e: SdkException) {
                    handler.y(request, null, e)
                }
            }
            8 -> {
                val requestHandler = first as AppLovinAdViewEventListener?
                val config = second as AppLovinAd?
                val call = third as AppLovinAdView?
                gc_2.h(requestHandler, config, call)
            }
            14 -> {
                val loginView = first as AdManager
                val configItem = second as NativeAdFragment
                val renderer = third as String?
                val onSuccessfulRestore = configItem.binding!!.nativeAd
                loginView.showNativeAd(fragment = configItem, adView = onSuccessfulRestore, placement = renderer)
            }
            19 -> {
                val callback = first as w0_2?
                val intent = second as Kb?
                val batch = third as InMobiAdRequestStatus?
                Kb.a(callback, intent, batch)
            }
            24 -> {
                // The argument order differs from the slot order: the error slot comes first and
                // the lk_2 instance second.
                lk_2.g(first as IronSourceError?, second as lk_2?, third as LevelPlayAdInfo?)
            }
            20 -> {
                val parser = first as p5_2?
                val route = second as String?
                val orientation = third as String?
                p5_2.d(parser, route, orientation)
            }
            21 -> {
                w0_2.a(
                    first as w0_2?,
                    second as Action?,
                    third as Consumer?
                )
            }
            25 -> {
                pi_2.d(first as InitRequest?, second as Context?, third as InitListener?)
            }
            26 -> {
                val viewAppearCallback = first as com.ironsource.q5_2?
                val cell = second as View?
                val layout = third as FrameLayout.LayoutParams?
                com.ironsource.q5_2.L(viewAppearCallback, cell, layout)
            }
            27 -> {
                wl_2.Q(first as wl_2?, second as AdapterNativeAdData?, third as AdapterNativeAdViewBinder?)
            }
            0 -> {
                // The prepared-surface event goes to the forwarder's callback through the compat
                // helper, with the session and surface unchanged.
                val forwarder = first as CaptureCallbacks.StateForwarder
                val closedCallback = second as CameraCaptureSession
                val finalReason = third as Surface
                SessionCallbacksCompat.onSurfacePrepared(forwarder.callback, closedCallback, finalReason)
            }
            else -> {
                // This branch is reached for selector 5 and for any unlisted selector. It fails
                // only if a non-null slot is not a WebView, a String or a ValueCallback
                // respectively.
                val wrapper = first as WebView?
                val ad = second as String?
                @Suppress("UNCHECKED_CAST")
                val field = third as ValueCallback<String>?
                WebView.a(wrapper, ad, field)
            }
        }
    }
}
