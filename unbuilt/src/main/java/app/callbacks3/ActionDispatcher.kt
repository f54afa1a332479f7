/*
 * Implements many unrelated callback interfaces in one class. Each override casts target to the
 * type its call site needs and forwards to it, while overrides shared by several call sites
 * (attachCompleter, invoke, then) branch on kind. Only these two fields are kept, so a kind paired
 * with the wrong target fails with a ClassCastException when the callback runs.
 */
package app.callbacks3

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView

import androidx.activity.result.ActivityResult

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.imageview.ShapeableImageView
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface

import activityresult.ResultCallback
import analytics.PlaybackAnalyticsListener
import checks.Checks
import codec.CodecInfo
import codec.CodecSelector
import databinding.FragmentAddNewCallModelBinding
import download.DownloadQueue
import download.ProgressiveLoader
import events.ListenerList
import futures.FutureAdapter
import lazyvalues.LazyValue
import mediautil.EventListeners
import player.MediaInfo
import player.OutputInfo
import player.PlaybackState
import player.PlayerApi
import player.PlayerHolder
import player.PlayerImpl
import player.TrackFormat
import playback.PlayerEvents
import playback.TrackInfo
import render.FrameSize
import results.ResultRegistry
import stats.StatsListener
import sync.SyncGuard
import transfer.CacheTransfer
import upload.Uploader
import utils.loadImage
import webmessage.ReplyProxy
import webmessage.WebMessage
import webmessage.WebViewSupport

import java.util.concurrent.CountDownLatch

/**
 * Shared callback implementation; [kind] selects which body runs for callbacks
 * that several call sites use, and [target] is the captured object.
 */
class ActionDispatcher(
    val target: Any?,
    val kind: Int,
) : FutureAdapter.Resolver, ResultRegistry.Callback, LazyValue.Initializer, EventListeners.Event,
    SyncGuard.CriticalSection, PlayerHolder.Callback, ListenerList.Event, CodecSelector.Scorer,
    CacheTransfer.ProgressListener, Continuation<Any?, Any?>, ResultCallback,
    WebViewSupport.MessageListener {

    /**
     * Handles an activity result for the fragment held in target; any result code other than
     * RESULT_OK is ignored, leaving the avatar and the model unchanged.
     */
    override fun onResult(result: Any?) {
        val caller = target as AddNewCallModelFragment
        val activityResult = result as ActivityResult
        if (activityResult.resultCode == RESULT_OK) {
            val intent: Intent? = activityResult.data
            // The content URI is null when the result carries no data intent and is passed to
            // saveMediaToFile as is; the returned URI is used both for display and as the stored
            // avatar string, so the two stay in step.
            val uri: Uri = caller.saveMediaToFile(intent?.data, "image")
            val avatarView: ShapeableImageView =
                (caller.binding!! as FragmentAddNewCallModelBinding).ivAvatarModelAdd
            uri.loadImage(avatarView)
            caller.newCallModel.avatar = uri.toString()
            val iconView: View = (caller.binding!! as FragmentAddNewCallModelBinding).ivIconAdd
            iconView.visibility = View.GONE
            val context: Context = caller.requireContext()
            kotlin.jvm.internal.k_2.e0(context, "success_upload_photo_new", null, 12)
        }
    }

    /**
     * Scores a codec against the track format in target: 1 when the codec's MIME type equals the
     * format's sample MIME type or the selector's fallback type for it, and the codec reports the
     * format as supported; otherwise 0. A codec whose type matches but which rejects the format
     * scores 0.
     */
    override fun score(other: Any?): Int {
        val format = target as TrackFormat
        val codecInfo = other as CodecInfo
        val mimeType = format.sampleMimeType
        val codecMimeType = codecInfo.mimeType
        val matchesType =
            codecMimeType == mimeType || codecMimeType == CodecSelector.fallbackMimeType(format)
        return if (matchesType && codecInfo.isFormatSupported(format, false)) 1 else 0
    }

    fun maximumFlingVelocity(): Any {
        val viewConfiguration = target as ViewConfiguration
        return viewConfiguration.scaledMaximumFlingVelocity
    }

    /**
     * Updates the download task behind the loader's progress listener, returning at once when
     * there is no listener.
     */
    fun onProgress(duration: Long, bytesLoaded: Long) {
        val listener = (target as ProgressiveLoader).progressListener ?: return
        // A duration of -1 or 0 gives -1 as the percentage instead of dividing by zero; for a
        // duration of 200 and 50 bytes loaded the result is 25.0.
        val percentage =
            if (duration != -1L && duration != 0L) bytesLoaded * 100f / duration else -1f
        val task = listener as DownloadQueue.Task
        task.progress.bytesLoaded = bytesLoaded
        task.progress.percentLoaded = percentage
        // The handler is told only when the length differs from the stored one, so repeated calls
        // with the same length send one message; a length of 5,000,000,000 is sent as the ints 1
        // and 705032704.
        if (duration != task.contentLength) {
            task.contentLength = duration
            val handler: Handler? = task.handler
            if (handler != null) {
                // The length is split into its upper and lower 32 bits for the two message ints.
                handler.obtainMessage(
                    10, (duration shr 32).toInt(),
                    duration.toInt(), task
                ).sendToTarget()
            }
        }
    }

    override fun execute(): Any? {
        (target as Uploader).store.clear()

        return null
    }

    /**
     * Kind 0 stores the completer on the capture result listener, and every other kind treats
     * target as a capture session; the returned string names the operation being awaited.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer): Any? {
        return when (kind) {
            0 -> {
                (target as CapturePipeline.ResultListener).completer = completer
                "waitFor3AResult"
            }

            else -> {
                val session = target as CaptureSession
                synchronized(session.lock) {
                    // The check runs under the session lock before anything is stored and requires
                    // that no release completer is pending, so only one can exist at a time.
                    Checks.checkState(
                        "Release completer expected to be null",
                        session.releaseCompleter == null
                    )
                    session.releaseCompleter = completer
                    "Release[session=$session]"
                }
            }
        }
    }

    /**
     * Delivers one player event to the listener passed in; kind picks the callback and target
     * carries the value.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            5 -> {
                (param as PlayerEvents.Listener).onTrackInfoChanged(target as TrackInfo)
            }

            6 -> {
                param as PlaybackAnalyticsListener
            }

            10 -> {
                (param as PlayerApi.Listener).onPlaybackValueChanged(
                    PlayerImpl.extractValue(target as PlaybackState)
                )
            }

            11 -> {
                (param as PlayerApi.Listener).onMediaInfoChanged(target as MediaInfo)
            }

            12 -> {
                (param as PlayerApi.Listener).onOutputInfoChanged(target as OutputInfo)
            }

            13 -> {
                (param as PlayerApi.Listener).onFrameSizeChanged(target as FrameSize)
            }

            else -> {
                param as StatsListener
            }
        }
    }

    override fun onPostMessage(
        view: WebView?, message: WebMessage?,
        uri: Uri?, flag: Boolean, replyProxy: ReplyProxy?
    ) {
        (target as WebViewBridgeInterface).onHandleCallback(view, message, uri, flag, replyProxy)
    }

    /**
     * Kind 17 releases one count of the latch whatever the task's outcome, and other kinds copy
     * the outcome into a completion source.
     */
    override fun then(task: Task<Any?>): Any? {

        return when (kind) {
            17 -> {
                val latch = target as CountDownLatch
                latch.countDown()
                null
            }

            else -> {
                val taskCompletionSource = target as TaskCompletionSource<Any?>
                // trySetResult and trySetException leave an already completed source untouched
                // instead of throwing; a failed task with no exception, such as a cancelled one,
                // sets nothing.
                if (task.isSuccessful) {
                    taskCompletionSource.trySetResult(task.result)
                } else if (task.exception != null) {
                    taskCompletionSource.trySetException(task.exception!!)
                }
                null
            }
        }
    }


}
