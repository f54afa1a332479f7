package app.listeners

import android.view.View
import analytics.logEvent
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FeedbackFragment
import app.backgroundpicker.DiscardChangesDialog
import app.backgroundpicker.RequestPermissionDialog
import app.navigation.popBackStack
import app.navigation.showToast
import com.veltelix.feedback.FeedbackSender

class ViewClickDispatcher(val target: Any, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            7 -> (target as DiscardChangesDialog).dismiss()
            8 -> {
                val permissionDialog = target as RequestPermissionDialog
                permissionDialog.dialog?.dismiss()
                permissionDialog.onOkClick?.invoke()
            }
            10 -> {
                val fragment = target as FeedbackFragment
                logEvent(fragment.requireContext(), "click_send_feedback")
                val text = fragment.binding.edtFeedBack.text
                if (text.isNullOrBlank()) {
                    fragment.showToast(fragment.getString(R.string.content_fill_feedback))
                } else {
                    val message = fragment.binding.edtFeedBack.text.toString().trim()
                    if (fragment.context != null) {
                        FeedbackSender.send(fragment.requireContext(), message)
                    }
                    fragment.popBackStack(null)
                }
            }
            else -> {}
        }
    }
}
