/*
 * When invoked, sends the user to the system overlay-permission screen for this app. It then
 * starts PermissionService with whichever item was given, and half a second later opens
 * GuideInformationActivity.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.screen.BaseFragment
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import com.valdetra.broken.screen.diamond.bg.service.PermissionService
import com.valdetra.broken.screen.diamond.bg.ui.activity.GuideInformationActivity

class PermissionRequestAction(fragment: BaseFragment<*>, private val crackScreen: CrackScreen?, private val bugInsectWithTimer: BugInsectWithTimer?) : () -> Unit {

   private val fragment: Fragment = fragment

    override fun invoke() {

        // A fragment that is no longer attached to an activity makes the action a no-op.
        val activity = this.fragment.activity ?: return Unit
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
        activity.startActivity(intent)

        val serviceIntent = Intent(activity, PermissionService::class.java)
        // If both items are given, the crack screen wins; if neither is given, the service starts
        // with no extra.
        when {

           crackScreen != null -> serviceIntent.putExtra(PermissionService.EXTRA_CRACK_SCREEN, crackScreen)
                bugInsectWithTimer != null -> serviceIntent.putExtra(PermissionService.EXTRA_BUG_INSECT, bugInsectWithTimer)

            }


        activity.startService(serviceIntent)
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        Handler().postDelayed({ activity.startActivity(Intent(activity, GuideInformationActivity::class.java)) }, 500L)

        return Unit
    }
}
