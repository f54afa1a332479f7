/*
 * Acts on a CrackDetailFragment. The start path first needs the overlay permission; without it, it
 * shows a permission dialog with a CrackDetailAction of index 1 as its callback. With the
 * permission, it refreshes the crack screens and reads the saved crack mode. It then stops any
 * overlay service that is running, finishes the activity and starts OverlayService with the screen
 * and the mode as extras.
 */
package app.screen

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.valdetra.broken.screen.diamond.bg.data.model.CrackMode
import com.valdetra.broken.screen.diamond.bg.service.OverlayService
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackDetailFragment
import app.navigation.isOverlayServiceRunning
import app.navigation.showPermissionDialog
import app.navigation.stopOverlayService
import prefs.CrackModePreferences

/**
 * An action of 0 starts the crack overlay; any other value only navigates back.
 */
class StartCrackOverlayTask(val fragment: CrackDetailFragment, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val context = this.fragment.getContext()
                // A fragment with no context returns here without showing the dialog or starting
                // anything.
                if (context == null) {
                    return
                }
                if (!Settings.canDrawOverlays(context)) {
                    this.fragment.showPermissionDialog(
                        this.fragment.crackScreen,
                        null,
                        CrackDetailAction(this.fragment, 1)
                    )
                } else {
                    this.fragment.crackViewModel.fetchCrackScreens(true)
                    val screen = this.fragment.crackScreen
                    // Any stored value other than "TOUCH" or "SHAKE", including the "DEFAULT"
                    // fallback, maps to CrackMode.DEFAULT.
                    val modeStr = CrackModePreferences(this.fragment.requireContext()).sharedPreferences.value
                        .getString("PREF_KEY_CRACK_MODE", "DEFAULT") ?: ""
                    val mode = when (modeStr) {
                        "TOUCH" -> CrackMode.TOUCH
                        "SHAKE" -> CrackMode.SHAKE
                        else -> CrackMode.DEFAULT
                    }
                    // A running instance is stopped before the new intent is built and sent.
                    if (this.fragment.isOverlayServiceRunning()) {
                        this.fragment.stopOverlayService()
                    }
                    val intent =
                        Intent(this.fragment.getContext(), OverlayService::class.java)
                    intent.putExtra(OverlayService.EXTRA_SCREEN, screen)
                    // The cast throws ClassCastException at runtime if CrackMode is not
                    // Parcelable.
                    intent.putExtra(OverlayService.EXTRA_CRACK_MODE, mode as Parcelable)
                    // The activity is finished before the service start. Both start branches read
                    // the fragment's context again and skip the start if it is null.
                    this.fragment.getActivity()?.finish()
                    // From API 26 (O), a service started from the background has to be started as
                    // a foreground service, so startForegroundService is used there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val startContext = this.fragment.getContext()
                        if (startContext != null) {
                            ContextCompat.startForegroundService(startContext, intent)
                        }
                    } else {
                        this.fragment.getContext()?.startService(intent)
                    }
                }
            }
            else -> {
                this.fragment.navigateBack()
            }
        }
    }
}
