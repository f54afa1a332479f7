/*
 * Single Function1 callback that serves several screens. The mode value picks a branch, and that
 * branch casts target and p1 to the types it expects. The branches update a TextView, clear
 * notification and overlay state before going home, feed a list adapter, route a feature id to its
 * list screen, or play a video. A mode paired with the wrong target or argument type throws at the
 * cast. Every branch returns Unit.
 */
package app.callback

import android.widget.TextView
import app.backgroundpicker.BackgroundPickerSheet
import app.navigation.navigate
import app.navigation.navigateTo
import app.navigation.stopOverlayService
import app.screen.NavArgs
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Feature
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
import kotlin.jvm.internal.k_2
import notification.BackupNativeHelper
import remoteconfig.RemoteConfigService

// Shared callback whose behaviour is picked by mode; target is the object it acts on.
class ActionLambda(val target: Any?, val mode: Int) : Function1<Any?, Any?> {
    /**
     * Modes 0 to 4 are matched explicitly; any other value, negative ones included, falls into the
     * InCallFragment branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val target = target as TextView
                // Non-null cast: a null p1 throws here instead of clearing the text.
                val p1 = p1 as String
                target.text = p1
                return Unit
            }
            1 -> {
                val target = target as MainActivity
                val p1 = p1 as Boolean?
                if (p1 == true) {
                    val context = target.applicationContext
                    val backupNativeHelper = BackupNativeHelper(context)
                    val notificationManager = backupNativeHelper.notificationManager
                    // Removes only a notification posted with a null tag and id 101, and does so
                    // before the overlay service is stopped.
                    notificationManager.cancel(null, 101)
                    target.stopOverlayService()
                }
                target.navigateTo(R.id.homeFragment, null)
                return Unit
            }
            2 -> {
                val target = target as BackgroundPickerSheet
                // The cast to List<Nothing>? is unchecked, so element types are not verified here;
                // a null list is passed to submitList as is.
                target.adapter.submitList(p1 as List<Nothing>?)
                return Unit
            }
            3 -> {
                val target = target as CrackListFragment
                target.adapter.submitList(p1 as List<Nothing>?)
                return Unit
            }
            4 -> {
                val target = target as HomeFragment
                val id = p1 as String?
                if (!id.isNullOrEmpty()) {
                    when (id) {
                        Feature.TIMER_BOMB.id -> target.navigate(R.id.timerBombListFragment, null)
                        Feature.BUG_SCREEN.id -> target.navigate(R.id.bugInsectListFragment, null)
                        Feature.CRACK_SCREEN.id -> {
                            val checkShowDiamond = RemoteConfigService(3).getBoolean("pd_enable_crack_v2")
                            // A missing flag value counts as false; with the flag on, the crack
                            // feature opens the diamond list with the type_crack argument instead
                            // of the crack list.
                            if (checkShowDiamond ?: false) {
                                val navArgument = NavArgs("type_crack")
                                target.navigate(R.id.diamondListFragment, navArgument.build())
                            } else {
                                target.navigate(R.id.crackListFragment, null)
                            }
                        }
                        Feature.ELECTRIC_FIRE_TOUCH.id -> target.navigate(R.id.electricFireListFragment, null)
                        Feature.DIAMOND_WALLPAPER.id -> {
                            val navArgument = NavArgs("type_diamond")
                            target.navigate(R.id.diamondListFragment, navArgument.build())
                        }
                        Feature.REAL_GUN_SOUNDS.id -> target.navigate(R.id.gunListFragment, null)
                        else -> {}
                    }
                    // Logged for every non-empty id with the id under icon_id, including unknown
                    // ids that navigated nowhere above.
                    k_2.e0(target.requireContext(), "click_fixed_noti", mapOf("icon_id" to id), 8)
                }
                return Unit
            }
            else -> {
                val target = target as InCallFragment
                val p1 = p1 as Boolean?
                if (p1 == true) {
                    target.playDownloadedVideo()
                }
                return Unit
            }
        }
    }
}
