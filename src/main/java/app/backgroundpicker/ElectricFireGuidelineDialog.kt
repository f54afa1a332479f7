/*
 * Shows the electric fire guideline dialog. Setup logs an analytics event and fills the title from
 * a format string that takes the app name. It then loads a still image into the view named
 * lottieGuideline and wires the got-it button, which it also marks activated.
 */
package app.backgroundpicker

import analytics.logEvent
import android.annotation.SuppressLint
import app.listeners.OnboardingClickDispatcher
import app.navigation.loadResourceImage
import com.valdetra.broken.screen.diamond.bg.R
import ui.binding.DialogGuidelineElectricFireBinding

class ElectricFireGuidelineDialog : BaseBindingDialogFragment<DialogGuidelineElectricFireBinding>() {

    companion object {
        const val CODE = 0
    }

    var onGotItClick: (() -> Unit)? = null

    override fun createBinding(): DialogGuidelineElectricFireBinding {
        return DialogGuidelineElectricFireBinding.inflate(layoutInflater, null, false)
    }

    @SuppressLint("StringFormatInvalid")
    override fun setupViews() {
        logEvent(requireContext(), "osv_popup_off_electric_fire")
        // The app name is the format argument of the title string, and the lint suppression above
        // covers the check on that format.
        val appName = getString(R.string.app_name)
        binding!!.tvTitleGuidelineElectric.text = getString(R.string.title_guideline_dialog_electric, appName)
        binding!!.run {
            lottieGuideline.loadResourceImage(R.drawable.image_guideline_electric_fire)
            btnGotIt.setOnClickListener(OnboardingClickDispatcher(this@ElectricFireGuidelineDialog, 7))
            btnGotIt.isActivated = true
        }
    }
}
