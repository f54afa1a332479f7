/*
 * Shows a no-internet dialog through one shared companion instance. Setup wires both buttons to
 * click handlers, makes the dialog non-cancelable, increments shownCount on the activity-scoped
 * view model, logs an analytics event, and then applies colours and an image. Each time the dialog
 * resumes it checks connectivity and dismisses itself once the device is connected.
 */
package app.backgroundpicker

import androidx.core.content.ContextCompat
import analytics.logEvent
import app.listeners.DialogClickListener
import app.listeners.OnboardingClickDispatcher
import app.navigation.loadResourceImage
import app.navigation.setTextColorRes
import app.util.isConnected
import app.viewmodel.NotificationViewModel
import com.valdetra.broken.screen.diamond.bg.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.DialogConnectionStateBinding

class ConnectionStateDialog : BaseBindingDialogFragment<DialogConnectionStateBinding>() {

    companion object {
        /**
         * getInstance sets this on its first call and nothing in this class clears it, so later
         * calls return the same fragment object.
         */
        var instance: ConnectionStateDialog? = null

        /** The one shared dialog, created on first use. */
        @JvmName("sharedInstance")
        fun getInstance(): ConnectionStateDialog =
            instance ?: ConnectionStateDialog().also { instance = it }
    }

    /**
     * The view model is scoped to the hosting activity, so shownCount is shared with that
     * activity's other fragments and outlives this dialog.
     */
    private val viewModel: NotificationViewModel by activityViewModel()

    override fun createBinding(): DialogConnectionStateBinding {
        return DialogConnectionStateBinding.inflate(layoutInflater, null, false)
    }

    override fun setupViews() {
        with(binding!!) {
            btnGotoSetting.isActivated = true
            // Back presses and outside taps leave the dialog open, so only the buttons or the
            // connectivity check in onResume close it.
            isCancelable = false

            btnGotoSetting.setOnClickListener(DialogClickListener(this@ConnectionStateDialog, 6))
            btnClose.setOnClickListener(OnboardingClickDispatcher(this@ConnectionStateDialog, 6))
        }
        // setupViews runs once per view creation, so each new showing counts again.
        viewModel.shownCount++

        logEvent(requireContext(), "osv_popup_no_internet")
        binding!!.loadView()
    }

    /**
     * setupViews calls this on binding, so the receiver and the binding property are the same
     * object.
     */
    private fun DialogConnectionStateBinding.loadView() {
        with(binding!!) {
            with(root) {
                context?.run {
                    backgroundTintList =
                        ContextCompat.getColorStateList(this, R.color.white)
                }
            }
            tvGuideline.setTextColorRes(R.color.black_a70)
            tvTitlePermission.setTextColorRes(R.color.background_splash)
            btnGotoSetting.setTextColorRes(R.color.white)
            ivGuideline.loadResourceImage(R.drawable.ic_no_internet)
        }

    }

    override fun onResume() {
        super.onResume()
        val context = context
        // A null context means the fragment is not attached, and in that case the dialog stays as
        // it is.
        if (context != null && context.isConnected) {
            if (dialog != null) {
                dialog?.dismiss()
            }
        }
    }

}
