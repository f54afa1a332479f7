/*
 * Runs one of fourteen actions chosen by kind, each first casting target to the type that kind
 * expects and returning the result as Any?; a target of the wrong type throws ClassCastException.
 * Kinds 0 to 5, 9 and 10 return an object built from the target or its context, while kinds 7, 11,
 * 12 and the fallback return a field of the fragment's view model. Kinds 6 and 8 run a side effect
 * and return EmptyResult. Any kind outside 0 to 12 takes the WaitingForListenFragment branch.
 */
package app.ads

import android.content.Context
import android.hardware.input.InputManager
import app.adapters.HomeFeatureAdapter
import app.ads.loader.NativeAdLoader
import app.analytics.AnalyticsHolderSecondary
import app.backgroundpicker.BackgroundActionSheet
import app.camera.CameraProviderHolder
import app.camera.ProviderInitMapper
import app.cameracore.CameraCore
import app.cameracore.CameraInitResolver
import app.concurrent.FutureCompleter
import app.executors.ExecutorProvider
import app.functions.ZeroArgAction
import app.futures.FutureTransforms
import app.holder.NotificationConfigPrefs
import app.language.LanguageContextHolder
import app.result.EmptyResult
import app.revenue.RevenueLogger
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment

class DelegateFactory(
    val target: Any,
    val kind: Int,
) : ZeroArgAction<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            val bp = target as BannerServiceProvider
            // Both providers must already be a NativeAdLoader and a ContextReceiver, or these
            // casts throw.
            val contextProvider = bp.contextProvider as NativeAdLoader
            val storeProvider = bp.storeProvider as ContextReceiver
            AdDisplayHelper(contextProvider, storeProvider)
        }
        // Kinds 1 and 2 differ only in which holder type supplies the context.
        1 -> {
            val logger = target as RevenueLogger
            val contextProvider = logger.context
            com.facebook.appevents.g_2(contextProvider)
        }
        2 -> {
            val holder = target as AnalyticsHolderSecondary
            val contextProvider = holder.context
            com.facebook.appevents.g_2(contextProvider)
        }
        3 -> {
            val helper = target as NotificationConfigPrefs
            // getSharedPreferences returns the same preferences instance for the same name, so
            // repeated calls share one store.
            helper.context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE)
        }
        4 -> {
            val fragment = target as com.language_onboard.ui.fragment.language.CommonLanguageFragment
            // requireContext throws IllegalStateException when the fragment is not attached.
            LanguageContextHolder(fragment.requireContext())
        }
        5 -> {
            val service = target as com.valdetra.broken.screen.diamond.bg.service.OverlayService
            // "input" is the system service name for InputManager.
            service.applicationContext?.getSystemService("input") as InputManager
        }
        6 -> {
            val picker = target as BackgroundActionSheet
            // The listener is optional; when it is null nothing runs, but EmptyResult is still
            // returned.
            picker.backgroundSelectedListener?.invoke()
            EmptyResult
        }
        7 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondListFragment
            fragment.viewModel.diamond
        }
        8 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireListFragment
            kotlin.jvm.internal.k_2.e0(fragment.requireContext(), "click_got_it_electric_fire", null, 12)
            EmptyResult
        }
        9 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
            // The adapter gets a click handler bound to this fragment.
            HomeFeatureAdapter(HomeFragment.FeatureV2ClickHandler(fragment))
        }
        10 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
            val context = fragment.requireContext()
            val providerHolder = CameraProviderHolder.instance
            // Starts the camera initialisation only once and keeps its future on the shared holder
            val initFuture = synchronized(providerHolder.lock) {
                // The check and the store happen under providerHolder.lock, so two concurrent
                // calls cannot both build a CameraCore; the second one receives the first one's
                // future.
                var future = providerHolder.initFuture
                if (future == null) {
                    val cameraCore = CameraCore(context)
                    future = FutureCompleter.getFuture(CameraInitResolver(providerHolder, cameraCore))
                    providerHolder.initFuture = future
                }
                future
            }
            // The mapping is set up outside the lock and runs on ExecutorProvider's executor, so
            // each call gets a new transformed future over the one shared init future.
            FutureTransforms.transform(initFuture, ProviderInitMapper(context), ExecutorProvider.get())
        }
        11 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
            // Kinds 7, 11, 12 and the fallback return the view model's field as is.
            fragment.viewModel.lightSaber
        }
        12 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.TaserGunDetailFragment
            fragment.viewModel.taserGun
        }
        else -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
            fragment.viewModel.videoCallStatus
        }
    }
}
