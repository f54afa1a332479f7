/*
 * Runs one deferred action chosen by kind, using three untyped arguments captured at construction.
 * run() casts first, second and third to the types its branch expects, then registers a camera
 * callback with its executor, swaps state observers, drops a pending fragment operation, forwards
 * a media event, wraps a task for a delegate executor, or hands the three values to a static
 * helper. Nothing is checked at construction, so a kind paired with arguments of other types fails
 * only when run() executes, normally with a ClassCastException.
 */
package app.callbacks3

import adevents.AdEvent
import adevents.CompletableEvent
import adrequests.AdRequest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.ViewGroup
import audioevents.AudioEventListener
import audiorender.AudioEvents
import camerastate.CameraCallback
import camerastate.StateSource
import com.applovin.impl.ge_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.appsflyer.internal.AFa1aSDK
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Ac
import com.inmobi.media.D7
import com.inmobi.media.x7_2
import com.ironsource.dq_2
import com.ironsource.lk_2
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.`nk_2$a`
import com.ironsource.ta_2
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import decoding.ReuseEvaluation
import mediasource.LoadData
import mediasource.PeriodSource
import player.PlaylistSources
import player.QueueUpdater
import player.TrackFormat
import playercore.ReuseDecision
import playercore.SourceList
import playsource.LoadInfo
import playsource.SourceEvents
import sdkcore.SdkException
import sdkcore.ServiceErrorException
import sqlquery.QuerySource
import tasks.DelegatingExecutor
import tasks.TaskScheduler
import videoevents.VideoEventListener
import java.util.concurrent.Executor

/**
 * Any kind outside 0 to 20 falls into the else branch and is not rejected: its arguments are cast
 * to that branch's types. Nullable casts let null reach the callee, while non-null casts throw on
 * null.
 */
class DispatchRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0: the controller must be non-null, but a null executor or callback is
                // accepted. The callback is added to the listeners and then mapped to its
                // executor, so both registry structures gain the same key in one run.
                val controller = first as CameraController
                val executor = second as Executor?
                val callback = third as CameraCallback?
                val registry = controller.callbacks
                registry.listeners.add(callback)
                registry.executors.put(callback, executor)
            }
            1 -> {
                // Kind 1: liveData.i gets the previous observer only when one was given, and
                // liveData.f always receives next, even a null one. A first attach with previous =
                // null therefore makes only the f call.
                val source = first as StateSource
                val previous = second as StateSource.StateObserver?
                val next = third as StateSource.StateObserver?
                val liveData = source.liveData
                if (previous != null) {
                    liveData.i(previous)
                }
                liveData.f(next)
            }
            2 -> {
                val list = first as MutableList<androidx.fragment.app.h0_2.b_2>
                val op = second as androidx.fragment.app.h0_2.b_2
                // Kind 2: if op is no longer in list, run() returns without calling c_2.n. So n is
                // reached only for an operation this run removed, and two runnables for the same
                // op, run one after the other, lead to a single n call.
                if (!list.contains(op)) {
                    return
                }
                list.remove(op)
                androidx.fragment.app.c_2.n(op)
            }
            3 -> {
                val listener = first as SourceList.ForwardingListener
                // Kinds 3 and 4: the Pair holds an Int and a period id, and third is the payload.
                // A null pair.first fails the non-null Int cast, but the period id and payload may
                // be null.
                val pair = second as Pair<*, *>
                listener.owner.eventListener.onSessionError(
                    pair.first as Int,
                    pair.second as PeriodSource.PeriodId?,
                    third as Exception?
                )
            }
            4 -> {
                val listener = first as SourceList.ForwardingListener
                val pair = second as Pair<*, *>
                listener.owner.eventListener.onLoadData(
                    pair.first as Int,
                    pair.second as PeriodSource.PeriodId?,
                    third as LoadData?
                )
            }
            5 -> {
                val dispatcher = first as AudioEvents.Dispatcher
                // Kinds 5, 15 and 16 need the dispatcher's listener to be set when run() executes,
                // because the !! throws NullPointerException otherwise. Format and reuse result
                // may be null.
                dispatcher.listener!!.onInputFormatChanged(
                    second as androidx.media3.common.a_2?,
                    third as ReuseDecision?
                )
            }
            6 -> {
                (second as QuerySource).getSql()
                throw NullPointerException()
            }
            7 -> throw NullPointerException()
            // Kinds 8, 9, 10 and 18 to 20, plus the else branch, only cast the three values and
            // forward them in the order each static method takes them.
            8 -> MaxAdViewImpl.k(
                first as MaxAdViewImpl?,
                second as com.applovin.impl.mediation.ads.a_2.a_3?,
                third as com.applovin.impl.mediation.d_2.b_2?
            )
            9 -> com.applovin.impl.mediation.g_2.m(
                first as com.applovin.impl.mediation.g_2?,
                second as ge_2?,
                third as Activity?
            )
            10 -> AFa1aSDK.a(
                first as AFa1aSDK?,
                second as Context?,
                third as Intent?
            )
            11 -> {
                val response = first as AdEvent?
                val request = second as AdRequest?
                if (response is CompletableEvent && request != null) {
                    response.complete()
                }
            }
            12 -> {
                val handler = first as NativeAppLoginMethodHandler
                val request = second as LoginClient.Request
                val extras = third as Bundle
                // Kind 12: l runs before z with the same extras and request, so if z throws, l's
                // work stays done. Catch clauses are tried in order, so a ServiceErrorException
                // takes the first one even if it is also an SdkException. Any other exception
                // leaves run().
                try {
                    handler.l(extras, request)
                    handler.z(extras, request)
                } catch (error: ServiceErrorException) {
                    val facebookRequestError = error.requestError
                    handler.y(request, facebookRequestError.f, facebookRequestError.d(), facebookRequestError.c.toString())
                } catch (error: SdkException) {
                    handler.y(request, null, error.message, null)
                }
            }
            13 -> {
                val updater = first as QueueUpdater
                val builder = second as com.google.common.collect.v_2.a_2
                val periodKey = third as SourceEvents.PeriodKey?
                val queue = builder.g()
                updater.analytics.updateQueue(queue, periodKey)
            }
            14 -> {
                val listener = first as PlaylistSources.ForwardingListener
                val pair = second as Pair<*, *>
                // Kind 14 uses the same Pair layout as kinds 3 and 4, with a PeriodKey in place of
                // the period id.
                listener.owner.eventListener.onLoadInfo(
                    pair.first as Int,
                    pair.second as SourceEvents.PeriodKey?,
                    third as LoadInfo?
                )
            }
            15 -> {
                val dispatcher = first as AudioEventListener.Dispatcher
                dispatcher.listener!!.onInputFormatChanged(
                    second as TrackFormat?,
                    third as ReuseEvaluation?
                )
            }
            16 -> {
                val dispatcher = first as VideoEventListener.Dispatcher
                dispatcher.listener!!.onInputFormatChanged(
                    second as TrackFormat?,
                    third as ReuseEvaluation?
                )
            }
            17 -> {
                val executor = first as DelegatingExecutor
                val runnable = second as Runnable?
                val holder = third as TaskScheduler.ResultHolder?
                val task = com.applovin.mediation.adapters.a_2(18, runnable, holder)
                executor.delegate.execute(task)
            }
            18 -> {
                Ac.a(
                    first as AdConfig.WebAssetCacheConfig?,
                    second as Ac?,
                    third as Context?
                )
            }
            19 -> {
                x7_2.a(
                    first as x7_2?,
                    second as D7?,
                    third as ViewGroup?
                )
            }
            20 -> {
                lk_2.o(
                    first as lk_2?,
                    second as Placement?,
                    third as LevelPlayAdInfo?
                )
            }
            else -> {
                `nk_2$a`.c(
                    first as LevelPlayInitListener?,
                    second as ta_2?,
                    third as dq_2?
                )
            }
        }
    }
}
