/*
 * Packs one of several deferred calls into a single Runnable: four untyped slots plus an integer
 * code. The run method uses the code to pick a branch, casts the slots back to the types that
 * branch expects, and forwards them to camera, media-event, ad SDK or wallpaper code. Callers must
 * place objects of the expected types in the right slots, because a mismatch only fails with a
 * ClassCastException when run executes. The two secondary constructors fix the slot order and the
 * code for their cases.
 */
package app.callbacks3

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads.AdManager
import app.ads.ProviderLambda
import app.backgroundpicker.BackgroundPickerDialog
import app.cameracore.SessionConfig
import app.cameracore.UseCaseConfig
import app.dispatch.CaptureCallbacks
import app.effects.WallpaperDownloader
import app.mediaevents.LoadData
import app.mediaevents.LoadInfo
import app.mediaevents.MediaEventListener
import app.mediaevents.MediaSourceInfo
import app.mediasources.MediaSourceRegistry
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.veltelix.ads.NativeAdView
import com.ironsource.hq_2
import com.ironsource.iq_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.oq
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.WallpaperMode

class ActionRunnable(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val type: Int) : Runnable {

    constructor(fragment: Fragment, nativeAdView: NativeAdView, adManager: AdManager, placementKey: String) :
        this(adManager, placementKey, fragment, nativeAdView, 5)

    /**
     * Puts the activity in the first slot and the type string in the second, then sets code 8.
     * Code 8 has no branch of its own, so run handles it in else.
     */
    constructor(type: String?, context: FragmentActivity, diamondBG: DiamondBG, picker: BackgroundPickerDialog) :
        this(context, type, diamondBG, picker, 8)

    override fun run() {
        when (type) {
            // Resets one use case. The state update, use-case refresh, session reset and config
            // update run in that order, and a new capture session is opened only when state equals
            // 4 afterwards.
            0 -> {
                val backCapture = first as CaptureController
                val pendingCameraId = second as String
                val builderObj = third as SessionConfig
                val sessionStateCallback = fourth as UseCaseConfig

                backCapture.debugLog("Use case $pendingCameraId RESET", null)
                backCapture.useCaseAttachState.updateUseCase(pendingCameraId, builderObj, sessionStateCallback)
                backCapture.refreshUseCases()
                backCapture.resetCaptureSession()
                backCapture.updateSessionConfig()
                if (backCapture.state == 4) {
                    backCapture.openCaptureSession()
                }
            }
            1 -> {
                val callback = first as CaptureCallbacks.Forwarder
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val result = fourth as CaptureResult
                
                // Routes to the wrapped Camera2 callback
                callback.wrappedCallback.onCaptureProgressed(session, request, result)
            }
            // The Pair carries the window index as first and the period id as second, and each is
            // cast again when forwarded.
            2 -> {
                val builder = first as MediaSourceRegistry.ForwardingListener
                val keyValue = second as android.util.Pair<*, *>
                val parentRef = third as LoadInfo
                val filter = fourth as LoadData
                
                // Forwards the event to the registry's listener
                builder.`this$0`.eventListener.onLoadCanceled(keyValue.first as Int, keyValue.second as MediaSourceInfo.PeriodId, parentRef, filter)
            }
            // Unlike branch 2, the window index and period id come from the ListenerInfo in the
            // first slot rather than from a Pair.
            3 -> {
                val builder = first as MediaEventListener.ListenerInfo
                val context = second as MediaEventListener
                val parent = third as LoadInfo
                val filter = fourth as LoadData
                context.onLoadCompleted(builder.windowIndex, builder.periodId, parent, filter)
            }
            // Forwards the four slots unchanged, in slot order, to ImageViewUtils.h.
            4 -> {
                val smaliImageViewUtils = first as com.applovin.impl.sdk.j_2
                val errorMessage = second as String
                val padding = third as ImageView
                val imageUri = fourth as Uri
                
                ImageViewUtils.h(smaliImageViewUtils, errorMessage, padding, imageUri)
            }
            // (this branch is in the build: src/main/java/app/navigation/ActionRunnable.kt)
            6 -> {
                // Hands the four slots to the static LevelPlayNativeAd.f in slot order, with the
                // native ad itself as the first argument.
                LevelPlayNativeAd.f(
                    first as LevelPlayNativeAd,
                    second as AdapterNativeAdData,
                    third as AdapterNativeAdViewBinder,
                    fourth as AdInfo
                )
            }
            // Both the first and the fourth slot must hold a Context. All four slots go to oq.b in
            // slot order.
            7 -> {
                val notifyFutureFrom = first as Context
                val notifyFuture = second as hq_2
                val succeeded = third as iq_2<*>
                val exFuture = fourth as Context
                oq.b(notifyFutureFrom, notifyFuture, succeeded, exFuture)
            }
            else -> {
                // Reached by code 8 from the second constructor and by any other unmatched code.
                // The slots are cast as activity, optional name, background and picker dialog.
                val name = second as String?
                val fragmentManager = first as FragmentActivity
                val diamondBG = third as DiamondBG
                val itemListener = fourth as BackgroundPickerDialog

                // A null name falls back to "type_diamond". The wallpaper is downloaded in
                // lock-screen mode, and the picker dialog is wrapped in a ProviderLambda with code
                // 7.
                WallpaperDownloader.download(
                    name ?: "type_diamond",
                    fragmentManager,
                    diamondBG,
                    WallpaperMode.LOCK,
                    ProviderLambda(itemListener, 7)
                )
            }
        }
    }
}
