/*
 * Bundles many single-method callbacks in one class, with kind choosing the behaviour in apply,
 * dispatchEvent and onCompleted. The other overrides release source entries, test capture results
 * and attach state, rank codecs and forward seek notices. onCompleted turns feature-check results
 * into SDK state: plain flags, auto-logging, an integrity switch, or crash reporting. Crash
 * reporting installs a process-wide uncaught-exception handler once and uploads saved shield
 * reports in one request batch.
 */
package app.callbacks3

import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import archfunction.Function
import autolog.AutoLogFeature
import camerastate.AttachState
import camerastate.MultiFunction
import codec.CodecInfo
import codec.CodecSelector
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.facebook.GraphRequest
import com.facebook.internal.FeatureManager
import crashreport.CrashReportHandler
import eventstore.EventStore
import guard.ErrorGuard
import instrument.InstrumentUtil
import integrity.IntegrityFeature
import listeners.ListenerRegistry
import mediasource.SourceTable
import mediautil.Platform
import mediautil.ValueConsumer
import metadata.TagDecoder
import player.PlaybackController
import releasing.Releaser
import sdkcore.RequestBatch
import sdkcore.RequestTask
import sdkcore.SdkCore
import sdkcore.UserSettings
import shieldreport.ReportCallback
import shieldreport.ReportFileFilter
import shieldreport.ShieldReport
import shieldstate.ShieldState
import threadcheck.ThreadChecker
import transition.TransitionNode
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class MultiCallback(val kind: Int) : CapturePipeline.ResultListener.Checker, Function, AttachState.Filter, Releaser.Action, ValueConsumer, CodecSelector.Scorer, TagDecoder.FrameFilter, TransitionNode.Notifier, FeatureManager.Callback, EventStore.Function, ListenerRegistry.Event {
    override fun accept(o: Any?) {
        val x = o as SourceTable.Entry
        x.source.release()
    }

    override fun apply(o: Any?): Any? {
        // Unlisted kinds treat o as an open SQLiteDatabase, and DISTINCT lists a context with many
        // events only once. The cursor and MultiFunction(24) go to EventStore.withCursor, whose
        // result apply returns. The empty argument array matches a query with no placeholders.
        return when (kind) {
            1 -> null
            19 -> com.applovin.impl.sdk.ad.b_2.x(o as tl)
            20 -> com.applovin.impl.sdk.ad.b_2.F(o as tl)
            21 -> com.applovin.impl.sdk.ad.b_2.U(o as tl)
            22 -> AppLovinNativeAdImpl.x(o as tl)
            else -> (o as SQLiteDatabase).let {
                EventStore.withCursor(
                    it.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ), MultiFunction(24)
                )
            }
        }
    }

    override fun rankCodec(o: Any?): Int {
        val s = (o as CodecInfo).name
        // Names starting with OMX.google or c2.android score 1. The exact name
        // OMX.MTK.AUDIO.DECODER.RAW scores -1 only below API 26, so from API 26 on it scores 0
        // like any other codec.
        return if (s.startsWith("OMX.google") || s.startsWith("c2.android")) 1 else if (Platform.SDK_INT < 26 && s == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
    }

    override fun dispatchEvent(dispatcher: TransitionNode.NodeListener, event: TransitionNode) {
        // Kind 17 passes the node to onNodeEnd, while every other kind calls onNodeCancel, which
        // takes no node.
        when (kind) {
            17 -> {
                dispatcher.onNodeEnd(event)
            }
            else -> dispatcher.onNodeCancel()
        }
    }

    override fun matchesResult(result: TotalCaptureResult): Boolean = CapturePipeline.checkResult(result, false)
    /**
     * Only attached is checked here, whereas ImageCallback's filter also needs active.
     */
    override fun isFlagged(entry: AttachState.AttachInfo): Boolean = entry.attached

    // Accepts the COMM and MLLT frame ids; in version 2 only their first three letters count
    override fun evaluate(version: Int, c0: Int, c1: Int, c2: Int, c3: Int): Boolean =
        c0 == 67 && c1 == 79 && c2 == 77 && (c3 == 77 || version == 2) || c0 == 77 && c1 == 76 && c2 == 76 && (c3 == 84 || version == 2)

    override fun invoke(o: Any?) {
        // Every kind behaves the same: each listener gets onSeekProcessed.
        val b = o as PlaybackController.PlayerListener
        b.onSeekProcessed()
    }
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            23 -> {
                if (enabled) {
                    // Kind 23 only ever sets the flag, so a false result leaves it unchanged.
                    SdkCore.prefetchingEnabled = true
                }
            }
            25 -> {
                if (enabled) {
                    if (ErrorGuard.isCrashing(AutoLogFeature::class.java)) return
                    try {
                        // The flag is set before start(), so if start() throws, the flag stays
                        // true and the throwable goes to ErrorGuard.
                        AutoLogFeature.enabled = true
                        AutoLogFeature.INSTANCE.start()
                    } catch (t: Throwable) {
                        ErrorGuard.handle(AutoLogFeature::class.java, t)
                    }
                    return
                }
            }
            26 -> {
                if (enabled) {
                    if (ErrorGuard.isCrashing(IntegrityFeature::class.java)) return

                    try {
                        IntegrityFeature.enabled.set(true)
                    } catch (t: Throwable) {
                        ErrorGuard.handle(IntegrityFeature::class.java, t)
                    }
                    return
                }
                // Unlike kinds 23 and 25, kind 26 also acts on false, clearing the integrity flag
                // under the same crash guard.
                if (ErrorGuard.isCrashing(IntegrityFeature::class.java)) return

                try {
                    IntegrityFeature.enabled.set(false)
                } catch (t: Throwable) {
                    ErrorGuard.handle(IntegrityFeature::class.java, t)
                }
            }
            else -> {
                if (enabled) {
                    // The null check and the install share the lock, so two concurrent enables
                    // install one handler. The previous default handler is handed to the new one,
                    // and a later call only logs a warning.
                    synchronized(CrashReportHandler.LOCK) {
                        if (UserSettings.isAutoLogEnabled()) CrashReportHandler.Uploader.sendExceptionReports()

                        if (CrashReportHandler.instance == null) {
                            val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = CrashReportHandler(previousHandler)
                            CrashReportHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        } else Log.w("ta.a", "Already enabled!")
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        ShieldState.enabled = true

                        if (UserSettings.isAutoLogEnabled() && !com.facebook.internal.c0_2.x()) {
                            val exceptionRecords = ArrayList<GraphRequest>()
                            val settingFiles: Array<File> = InstrumentUtil.getReportDir()?.listFiles(ReportFileFilter(0)) ?: emptyArray()
                            for (f in settingFiles) {
                                // Each valid report becomes a POST to the app id plus
                                // /instruments, for example 123/instruments, with the report text
                                // as crash_shield. A JSONException drops only that report.
                                val report = ShieldReport(f)
                                if (report.isValid()) {
                                    val requestParameters = JSONObject()
                                    try {
                                        requestParameters.put("crash_shield", report.toString())
                                        exceptionRecords.add(GraphRequest.newPostRequest(
                                            null, String.format("%s/instruments", SdkCore.getApplicationId()), requestParameters, ReportCallback(report)))
                                    } catch (ignored: JSONException) {
                                    }
                                }
                            }
                            // No batch is built for zero requests, and d0_2.c receives the batch
                            // before it is executed on the SDK executor.
                            if (!exceptionRecords.isEmpty()) {
                                val batch = RequestBatch(exceptionRecords)
                                com.facebook.internal.d0_2.c(batch)
                                RequestTask(batch).executeOnExecutor(SdkCore.getExecutor())
                            }
                        }
                        // ErrorGuard is enabled whenever CrashShield is on, whether or not any
                        // reports were sent.
                        ErrorGuard.enabled = true
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                        ThreadChecker.level
                    }
                }
            }
        }
    }
}
