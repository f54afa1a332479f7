/*
 * Shows the crack guideline dialog. Setup gives the got-it button a click handler and an activated
 * state, and starts a Lottie animation that repeats without end.
 */
package app.backgroundpicker

import app.listeners.DialogClickListener
import com.airbnb.lottie.LottieDrawable
import com.valdetra.broken.screen.diamond.bg.R
import ui.binding.DialogGuidelineCrackBinding

class CrackGuidelineDialog : BaseBindingDialogFragment<DialogGuidelineCrackBinding>() {

    companion object {
        const val CODE = 0
    }

    var onGotItClick: (() -> Unit)? = null

    override fun createBinding(): DialogGuidelineCrackBinding {
        return DialogGuidelineCrackBinding.inflate(layoutInflater, null, false)
    }

    override fun setupViews() {
        binding!!.btnGotIt.setOnClickListener(DialogClickListener(this, 7))
        binding!!.lottieGuideline.apply {
            setAnimation(R.raw.switch_button)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }

        // The activated state lets the button's state-list resources pick their activated look.
        binding!!.btnGotIt.isActivated = true
    }
}
