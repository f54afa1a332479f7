/*
 * Chooses one of eighteen branches by kind; each casts target to the type it expects, so a
 * mismatch throws ClassCastException. A branch returns a new object, a value read from the target,
 * or EmptyResult after a side effect. Kinds 1 and 2 have no branch here, so they reach the last
 * branch together with negative kinds and kinds above 18; that branch casts target to
 * ZeroArgAction and invokes it. Kinds 3 and 4 chain: the AnalyticsTracker made by kind 3 is the
 * target that kind 4 expects.
 */
package app.ads

import android.content.Context
import app.adapters.BackgroundAdapter
import app.adapters.BugInsectAdapter
import app.adapters.CrackScreenAdapter
import app.adapters.FeatureAdapter
import app.adapters.GunAdapter
import app.backgroundpicker.BackgroundActionSheet
import app.backgroundpicker.BackgroundPickerSheet
import app.effects.ShakeSensorManager
import app.ads.config.AdContextHolder
import app.analytics.AnalyticsHolder
import app.analytics.AnalyticsTracker
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.valdetra.broken.screen.diamond.bg.service.OverlayService
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TaserGunDetailFragment
import app.result.EmptyResult
import app.functions.ZeroArgAction

class ProviderDispatcher(
    val target: Any,
    val kind: Int,
) : ZeroArgAction<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            val context = target as Context
            // A new SafeWidgetRemoteConfig is built on every call and not kept.
            SafeWidgetRemoteConfig(context)
        }
        // (this branch is in the build: src/main/java/app/ads/ProviderDispatcher.kt)
        3 -> {
            val holder = target as AnalyticsHolder
            val provider = holder.context
            AnalyticsTracker(provider)
        }
        4 -> {
            val tracker = target as AnalyticsTracker
            val provider = tracker.context
            // FirebaseAnalytics.getInstance returns one shared instance, so repeated calls give
            // the same object.
            FirebaseAnalytics.getInstance(provider)
        }
        5 -> {
            val fragment = target as com.language_onboard.ui.fragment.language.CommonLanguageFragment
            // Kinds 5 and 6 return the view model's config unchanged, each from a different
            // fragment type.
            fragment.viewModel.config
        }
        6 -> {
            val fragment = target as com.language_onboard.ui.fragment.onboarding.CommonOnBoardingModuleFragment
            fragment.viewModel.config
        }
        7 -> {
            val service = target as com.valdetra.broken.screen.diamond.bg.service.OverlayService
            // The sensor manager gets the service's application context, and its second argument
            // wraps the service itself.
            ShakeSensorManager(service.applicationContext, OverlayService.ShakeCrackScreenRef(service))
        }
        8 -> {
            val sheet = target as BackgroundPickerSheet
            // The adapter reports selections through a function bound to this sheet.
            val callback: BackgroundPickerSheet.BackgroundSelectedFunction = BackgroundPickerSheet.BackgroundSelectedFunction(sheet)
            BackgroundAdapter(callback)
        }
        9 -> {
            val picker = target as BackgroundActionSheet
            // The listener is optional; when it is null nothing runs, but EmptyResult is still
            // returned.
            picker.backgroundSelectedListener?.invoke()
            EmptyResult
        }
        10 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment
            fragment.viewModel.timerBomb
        }
        11 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment
            // Reads the timer from the fragment's navigation arguments, not from its view model.
            fragment.navArgs.bugInsectScreen.timer
        }
        12 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectListFragment
            BugInsectAdapter(BugInsectListFragment.BugInsectSelectReference(fragment))
        }
        13 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
            val callback = CrackListFragment.CrackScreenClickHandler(fragment)
            CrackScreenAdapter(callback)
        }
        14 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireDetailFragment
            fragment.viewModel.electricFire
        }
        15 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.GunDetailFragment
            // Fires one shot on the fragment right away; the caller receives only EmptyResult.
            fragment.singleShoot()
            EmptyResult
        }
        16 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.GunListFragment
            GunAdapter(GunListFragment.GunSelectionHandler(fragment))
        }
        17 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
            // Kinds 17 and 18 both build a FeatureAdapter, each with its own fragment's click
            // handler type.
            FeatureAdapter(LightSaberDetailFragment.BottomFeatureClickHandler(fragment))
        }
        18 -> {
            val fragment = target as com.valdetra.broken.screen.diamond.bg.ui.fragment.TaserGunDetailFragment
            FeatureAdapter(TaserGunDetailFragment.BottomFeatureClick(fragment))
        }
        else -> {
            // The star projection lets any ZeroArgAction run; its return value is dropped and
            // EmptyResult is returned instead.
            val callback = target as ZeroArgAction<*>
            callback.invoke()
            EmptyResult
        }
    }
}
