package app.listeners

import android.view.View
import analytics.logEvent
import app.backgroundpicker.ConnectionStateDialog
import app.backgroundpicker.ElectricFireGuidelineDialog
import app.navigation.navigate
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
import onboarding.ui.LanguageAdapter

class OnboardingClickDispatcher(val target: Any, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            4 -> (target as LanguageAdapter.LanguageViewHolder).onClick(view)
            6 -> (target as ConnectionStateDialog).dismiss()
            7 -> {
                val guidelineDialog = target as ElectricFireGuidelineDialog
                guidelineDialog.onGotItClick?.invoke()
                guidelineDialog.dialog?.dismiss()
            }
            11 -> (target as CrackListFragment).onBackClick()
            14 -> {
                val fragment = target as HomeFragment
                fragment.navigate(R.id.settingFragment, null)
                logEvent(fragment.requireContext(), "click_setting")
            }
            else -> {}
        }
    }
}
