/*
 * Shows a permission request dialog with OK and cancel actions. setupViews fills the description
 * from a format string that takes the app name and attaches a listener to each action. It then
 * calls loadView, which sets the root's background tint and recolours the description and cancel
 * texts.
 */
package app.backgroundpicker

import androidx.core.content.ContextCompat
import app.listeners.FragmentClickListener
import app.listeners.ViewClickDispatcher
import app.navigation.setTextColorRes
import com.valdetra.broken.screen.diamond.bg.R
import ui.binding.DialogRequestPermissionBinding

class RequestPermissionDialog : BaseBindingDialogFragment<DialogRequestPermissionBinding>() {

    companion object {
        const val CODE = 0
    }

    var onOkClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null

    override fun createBinding(): DialogRequestPermissionBinding {
        return DialogRequestPermissionBinding.inflate(layoutInflater, null, false)
    }

    override fun setupViews() {

        binding!!.run {
            // This is the fragment's nullable context. If the fragment has no context, the text is
            // set to null and the view shows nothing.
            textDesPermission.text = context?.getString(
                R.string.des_permission_dialog,
                context?.getString(R.string.app_name)
            )
            tvOk.setOnClickListener(ViewClickDispatcher(this@RequestPermissionDialog, 8))
            tvCancel.setOnClickListener(FragmentClickListener(this@RequestPermissionDialog, 11))
            // The call comes last, after the listeners, and loadView reaches the same binding
            // through the binding property.
            loadView()
        }
    }

    /**
     * It runs inside binding.run, so the receiver and binding are the same object.
     */
    private fun DialogRequestPermissionBinding.loadView() {
        with(binding!!) {
            with(root) {
                context?.run {
                    backgroundTintList =
                        ContextCompat.getColorStateList(this, R.color.white)
                }
            }
            textDesPermission.setTextColorRes(R.color.black_a80)
            tvCancel.setTextColorRes(R.color.black_a40)
        }
    }
}
