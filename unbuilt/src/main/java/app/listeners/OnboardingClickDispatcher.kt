package app.listeners

import android.view.View
import com.language_onboard.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import com.vungle.ads.k0_2
import app.backgroundpicker.ConnectionStateDialog
import app.backgroundpicker.ElectricFireGuidelineDialog
import app.solnenia.c5_2
import app.solnenia.c7_2
import app.solnenia.wh_2
import kotlin.jvm.internal.k_2
import lambdas.CapturingLambda
import lambdas.WrappingLambda
import navigation.navigate
import navigation.showDialog
import onboarding.ui.LanguageAdapter
import onboardingbinding.FragmentCommonOnboardingBinding
import tracking.logEvent

class OnboardingClickDispatcher(val target: Any, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                // Clears the track selection overrides and closes the settings window
                val controlView = (target as androidx.media3.ui.c_2.i_2).`this$0$`
                val player = controlView.j0
                if (player != null && player.q(29)) {
                    val parameters = controlView.j0.s()
                    controlView.j0.o(parameters.a().b(3).d().a())
                    controlView.m.dismiss()
                }
            }
            1 -> com.applovin.impl.mediation.debugger.ui.testmode.a_2.b(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                view
            )
            2 -> {
                val parent = target as c5_2
                val event = wh_2(parent.h.b, false)
                val holder = parent.j as c7_2
                val receiver = holder.r
                if (receiver != null) {
                    receiver.c.v(event)
                }
            }
            // (this branch is in the build: src/main/java/app/listeners/OnboardingClickDispatcher.kt)
            5 -> {
                val fragment = target as CommonOnBoardingModuleFragment
                val viewPager = (fragment.binding as FragmentCommonOnboardingBinding).viewPager
                viewPager.b(viewPager.currentItem + 1)
                fragment.logEvent(
                    "onboard_click_next_md_" + (fragment.binding as FragmentCommonOnboardingBinding).viewPager.currentItem
                )
            }
            // (this branch is in the build: src/main/java/app/listeners/OnboardingClickDispatcher.kt)
            // (this branch is in the build: src/main/java/app/listeners/OnboardingClickDispatcher.kt)
            8 -> BombExplosionFragment.handleClick(target as BombExplosionFragment, view)
            9 -> (target as BugInsectDetailFragment).onClick(view)
            10 -> (target as BugInsectListFragment).onBackClick()
            // (this branch is in the build: src/main/java/app/listeners/OnboardingClickDispatcher.kt)
            12 -> {
                val fragment = target as ElectricFireListFragment
                k_2.e0(fragment.requireContext(), "click_question_mark_electric_fire", null, 12)
                val guidelineDialog = ElectricFireGuidelineDialog()
                guidelineDialog.onConfirm = WrappingLambda(CapturingLambda(fragment, 8), 19)
                fragment.showDialog(guidelineDialog, null)
            }
            13 -> (target as GunDetailFragment).onClickListener(view)
            // (this branch is in the build: src/main/java/app/listeners/OnboardingClickDispatcher.kt)
            15 -> InCallFragment.handleClick(target as InCallFragment, view)
            16 -> (target as LightSaberDetailFragment).handleClick(view)
            17 -> (target as TimerBombDetailFragment).handleClick(view)
            18 -> WaitingForListenFragment.waitingForListenClick(target as WaitingForListenFragment, view)
            else -> k0_2.e(target as k0_2, view)
        }
    }
}
