/*
 * Runs one of several screen actions on an untyped target, chosen by classId, so that a single
 * function type can carry many different callbacks. invoke casts target to the class that the
 * chosen case expects and then either changes state and returns Unit, or builds and returns an
 * object such as an adapter, preferences, an inflated view or a navigation argument. Some cases
 * create further dispatch objects (DispatchTask, DispatchLambda, LanguageSelectionCallback) that
 * carry their own target and number. The casts are unchecked, so a target of the wrong type fails
 * at the cast.
 */
package app.ads.sequence

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapters.DiamondAdapter
import app.adapters.ElectricFireAdapter
import app.adapters.FeatureAdapter
import app.adapters.FeatureGridAdapter
import app.adapters.TimerBombAdapter
import app.analytics.AnalyticsHolder
import app.analytics.AnalyticsHolderSecondary
import app.analytics.logEvent
import app.callback.LanguageSelectionCallback
import app.callbacks2.DispatchTask
import app.effects.ShakeSensorManager
import app.prefs.CrackModeHolder
import app.screen.CrackDetailFragmentArgs
import app.screen.InCallFragmentArgs
import app.screen.WaitingForListenFragmentArgs
import app.ui.DispatchLambda
import app.viewmodel.BackgroundSearchViewModel
import app.viewmodel.GunViewModel
import com.language_onboard.ui.fragment.language.CommonLanguageFragment
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondType
import com.valdetra.broken.screen.diamond.bg.service.OverlayService
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TaserGunDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import onboarding.ui.LanguageAdapter
import ui.binding.LoadingScreenBinding

// Zero-argument actions of several screens; classId selects which one runs on target.
class ActionDispatcher(private val target: Any?, private val classId: Int) : () -> Any? {

    /**
     * The result is typed Any?, so a caller that needs the built object must cast it itself; cases
     * that only act return Unit.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // Does the same as the completion lambda inside AdQueueManager.showNextAd. It must
                // clear busy before scheduling, because showNextAd returns early while busy is
                // true.
                val manager = target as AdQueueManager
                manager.busy = false
                // launchWhenResumed delays the next ad until the host activity is resumed, so no
                // ad starts while the host is in the background.
                manager.host.lifecycleScope.launchWhenResumed { manager.showNextAd() }
                Unit
            }
            1 -> {
                val analyticsHolder = target as AnalyticsHolder
                // Each call builds a new AnalyticsHolderSecondary from the holder's host; nothing
                // is cached here.
                AnalyticsHolderSecondary(analyticsHolder.host)
            }
            2 -> {
                val fragment = target as CommonLanguageFragment
                LanguageAdapter(LanguageSelectionCallback(fragment, 1))
            }
            3 -> {
                val crackModeHolder = target as CrackModeHolder
                // Mode 0 is Context.MODE_PRIVATE, so only this app can read the returned
                // preferences file.
                crackModeHolder.context.getSharedPreferences("PREF_SAVE_CRACK_MODE", 0)
            }
            4 -> {
                val service = target as OverlayService
                // A null root means the overlay's top-level layout params are not applied during
                // inflation.
                View.inflate(service.applicationContext, R.layout.screen_overlay_layout, null)
            }
            5 -> {
                val fragment = target as BugInsectDetailFragment
                (fragment.binding!! as LoadingScreenBinding).lottieSad.visibility = View.VISIBLE
                // Shows the sad animation first, then after 2000 ms runs dispatch number 13 on
                // this fragment's handler.
                fragment.handler.postDelayed(DispatchTask(fragment, 13), 2000L)
                Unit
            }
            6 -> {
                val fragment = target as BugInsectListFragment
                // Only sends the analytics event; the screen itself is left unchanged.
                logEvent(fragment.requireContext(), "click_got_it_list_bugs", mapOf("screen_id" to "list bugs"))
                Unit
            }
            7 -> {
                val fragment = target as CrackDetailFragment
                (fragment.navArgs as CrackDetailFragmentArgs).crackScreen
            }
            8 -> {
                val fragment = target as DiamondListFragment
                // Each case that builds an adapter wires that adapter's clicks back to the same
                // fragment through a handler object.
                DiamondAdapter(DiamondType.LIST, DiamondListFragment.DiamondSelectionHandler(fragment))
            }
            9 -> {
                val fragment = target as ElectricFireListFragment
                ElectricFireAdapter(DispatchLambda(fragment, 5))
            }
            10 -> {
                val fragment = target as GunDetailFragment
                (fragment.sharedViewModel as GunViewModel).loadBackground()
                Unit
            }
            11 -> {
                val fragment = target as HomeFragment
                FeatureGridAdapter(HomeFragment.FeatureClickHandler(fragment))
            }
            12 -> {
                val fragment = target as InCallFragment
                (fragment.navArgs as InCallFragmentArgs).callModel
            }
            13 -> {
                val fragment = target as LightSaberDetailFragment
                (fragment.featureViewModel as BackgroundSearchViewModel).searchBackground("light_saber")
                Unit
            }
            14 -> {
                val fragment = target as TaserGunDetailFragment
                (fragment.sharedViewModel as BackgroundSearchViewModel).searchBackground("taser_gun")
                Unit
            }
            15 -> {
                val fragment = target as TimerBombDetailFragment
                FeatureAdapter(TimerBombDetailFragment.BottomFeatureClickHandler(fragment))
            }
            16 -> {
                val fragment = target as TimerBombListFragment
                TimerBombAdapter(TimerBombListFragment.BombSelectedFunction(fragment))
            }
            17 -> {
                val fragment = target as WaitingForListenFragment
                (fragment.navArgs as WaitingForListenFragmentArgs).callModel
            }
            else -> {
                (target as ShakeSensorManager).onShake.invoke()
                Unit
            }
        }
    }
}
