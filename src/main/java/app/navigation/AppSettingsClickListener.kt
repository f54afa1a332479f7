/*
 * Handles a dialog button press by opening the system app-details settings screen for this app's
 * package from the wrapped fragment, then dismisses the dialog.
 */
package app.navigation

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment

class AppSettingsClickListener(fragment: WaitingForListenFragment) :
    DialogInterface.OnClickListener {

    private val fragment: Fragment = fragment

    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A fragment with no context makes the click do nothing, and the dialog stays open.
        val context = fragment.context ?: return
        val packageName = context.packageName ?: return
        val uri = Uri.fromParts("package", packageName, null)

        intent.setData(uri)
        fragment.startActivity(intent)
        dialog.dismiss()
    }
}
