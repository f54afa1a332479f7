/*
 * Implements many single-method callback interfaces in one class, and kind picks the behaviour
 * where an interface has several. It finds an optional native FLAC extractor by reflection,
 * decodes image bytes and turns them upright from EXIF orientation, prefers software codecs and
 * forwards listener events. It also reacts to feature-check results by setting an SDK flag,
 * scheduling a task, or gathering saved error reports into one JSON array to send. Only apply,
 * invoke and onCompleted read kind.
 */
package app.callbacks3

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import archfunction.Function
import camerastate.AttachState
import codec.CodecInfo
import codec.CodecSelector
import collections.ListSorting
import com.applovin.impl.tl
import com.facebook.internal.FeatureManager
import compare.IndexedComparator
import drm.DrmSessionEvents
import errorreport.ErrorReport
import eventstore.EventStore
import exif.ExifReader
import extractor.ContainerExtractor
import extractor.ExtractorRegistry
import guard.ErrorGuard
import imagedecode.ImageDecodeException
import imagedecode.ImageLoader
import instrument.InstrumentUtil
import listeners.ListenerRegistry
import lock.LockTimeoutException
import mediautil.EventListeners
import mediautil.ValueConsumer
import playback.PlayerApi
import player.PlaybackController
import prediction.PredictionFeature
import sdkcore.ReportsCallback
import sdkcore.SdkCore
import sdkcore.UserSettings
import transition.TransitionNode
import transport.ScheduleCallback
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import org.json.JSONArray

class ImageCallback(val kind: Int) : Function, AttachState.Filter, EventListeners.Event, ValueConsumer, ImageLoader.Decoder, CodecSelector.Scorer, ExtractorRegistry.ExtensionLoader.ConstructorSupplier, TransitionNode.Notifier, FeatureManager.Callback, ScheduleCallback, EventStore.Function, ListenerRegistry.Event {

    companion object {
        private fun hasNativeFlacLibrary(): Boolean {
            // Reflection keeps the FLAC module optional: isAvailable is called statically and only
            // a Boolean true counts, so null or any other result gives false. A missing class
            // throws ClassNotFoundException to the caller.
            if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) return true
            return false
        }
    }
    /**
     * asSubclass throws if the loaded class is not a ContainerExtractor. Otherwise the constructor
     * taking one Int is returned, or null when the native library is unavailable.
     */
    override fun createFlacExtractor(): Constructor<*>? = if (hasNativeFlacLibrary()) Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor::class.java).getConstructor(Int::class.java) else null

    override fun accept(o: Any?) {
        (o as DrmSessionEvents.Handler).handle()
    }

    override fun apply(o: Any?): Any? {
        // Kind 27 never returns, because it throws with the given throwable as cause. Kind 0 is
        // true when any element equals true, so [false, true] gives true and an empty list gives
        // false. Unlisted kinds advance a Cursor, which returns false once past the last row.
        return when (kind) {
            1 -> {
                return false
            }
            20 -> com.applovin.impl.sdk.ad.b_2.I(o as tl)
            21 -> com.applovin.impl.sdk.ad.b_2.Q(o as tl)
            22 -> com.applovin.impl.sdk.ad.b_2.B(o as tl)
            27 -> {
                val e = o as Throwable?
                throw LockTimeoutException("Timed out while trying to acquire the lock.", e)
            }
            0 -> (o as List<*>).contains(true)
            else -> (o as Cursor).moveToNext()
        }
    }

    override fun rankCodec(o: Any?): Int {
        val s = (o as CodecInfo).name
        // Only names starting with OMX.google score 1, for example OMX.google.aac.decoder; every
        // other codec scores 0.
        return if (s.startsWith("OMX.google")) 1 else 0
    }

    override fun dispatchEvent(dispatcher: TransitionNode.NodeListener, event: TransitionNode) {
        dispatcher.onNodeStart(event)
    }

    override fun invoke(o: Any?) {
        when (kind) {
            11 -> (o as PlayerApi.PlaybackListener).onRenderedFirstFrame()
            else-> (o as PlaybackController.PlayerListener).onRenderedFirstFrame()
        }
    }

    override fun onError(e: Exception?) {}

    override fun isFlagged(entry: AttachState.AttachInfo): Boolean = entry.active && entry.attached

    @Throws(ImageDecodeException::class)
    override fun decodeOriented(length: Int, data: ByteArray): Bitmap {
        // Only the first length bytes are decoded, so length must not exceed data.size. A null
        // result becomes an exception that reports both sizes.
        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(data, 0, length)
        if (bitmap == null) throw ImageDecodeException("Could not decode image data with BitmapFactory. (data.length = " + data.size.toString() + ", input length = " + length.toString() + ")")
        var orientationDegrees = 0
        val exifData: ExifReader = try {
            // EXIF is read from the same first length bytes, and use closes the stream. An
            // IOException is rewrapped so callers handle only ImageDecodeException.
            ByteArrayInputStream(data, 0, length).use { inputStream -> ExifReader(inputStream) }
        } catch (e: IOException) {
            throw ImageDecodeException(e)
        }
        // Orientation values map in pairs: 3 or 4 give 180, 6 or 7 give 90, and 5 or 8 give 270.
        // Values 1, 2 and any other leave 0.
        when (exifData.getIntAttribute(1, "Orientation")) {
            3, 4 -> {
                orientationDegrees = 180
            }
            5, 8 -> {
                orientationDegrees = 270
            }
            6, 7 -> {
                orientationDegrees = 90
            }
        }
        // A 4000 by 3000 image tagged 6 comes back 3000 by 4000. With no rotation, the decoded
        // bitmap itself is returned without a copy.
        if (orientationDegrees != 0) {
            val m = Matrix()
            m.postRotate(orientationDegrees.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, false)
        }
        return bitmap
    }
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            23 -> {
                if (enabled) {
                    SdkCore.appSwitchIgnored = true
                }
            }
            24 -> {
                if (enabled) {
                    // Kind 24 skips when the feature is marked crashing. An Exception from execute
                    // is swallowed by the inner catch, while other throwables reach
                    // ErrorGuard.handle. A false result does nothing.
                    if (ErrorGuard.isCrashing(PredictionFeature::class.java)) return

                    try {
                        val task = TaskRunnable(5)
                        try {
                            SdkCore.getExecutor().execute(task)
                        } catch (e: Exception) {
                        }
                    } catch (t: Throwable) {
                        ErrorGuard.handle(PredictionFeature::class.java, t)
                    }
                    return
                }
            }
            else -> {
                if (enabled) {
                    if (!UserSettings.isAutoLogEnabled() || com.facebook.internal.c0_2.x()) return
                    // Reports need both a message and a stack trace, and a missing report
                    // directory gives an empty array. At most 1000 sorted reports go into the JSON
                    // array, while ReportsCallback receives the full valid list.
                    val exceptionFiles: Array<File> = InstrumentUtil.getReportDir()?.let { it.listFiles(com.facebook.internal.b0_2(2))!! } ?: emptyArray()
                    val validReports: MutableList<ErrorReport> = ArrayList()
                    for (file in exceptionFiles) {
                        val report = ErrorReport(file)
                        if (report.message != null && report.stackTrace != null) validReports.add(report)
                    }
                    ListSorting.sortWith(validReports, IndexedComparator(5))
                    val errors = JSONArray()
                    for (errorReport in validReports) {
                        if (errors.length() >= 1000) break
                        errors.put(errorReport)
                    }
                    InstrumentUtil.sendReports("error_reports", errors, ReportsCallback(validReports, 2))
                }
            }
        }
    }
}
