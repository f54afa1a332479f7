/*
 * Dispatches one callback by id to actions on several screens. Id 1 sets a TextView's text. Id 2
 * resumes the main activity's permission handling. Id 3 leaves the add-call screen after a save.
 * Id 4 picks a diamond background by list position. Id 5 reacts to a tap on an electric fire item.
 * The target and argument are cast per branch, so they must match the id.
 */
package app.ui

import android.widget.TextView
import app.navigation.isOverlayServiceRunning
import app.navigation.loadRemoteImage
import app.navigation.popBackStack
import app.navigation.showAdOrRun
import app.navigation.showToast
import app.notification.PersistentNotification
import com.ironsource.gv
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire
import com.valdetra.broken.screen.diamond.bg.data.model.LightSaber
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
import kotlin.jvm.internal.k_2

class DispatchLambda(
    val target: Any,
    val id: Int
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?): Unit {
        return when (id) {
            // (this branch is in the build: src/main/java/app/ui/DispatchLambda.kt)
            1 -> {
                target as TextView
                target.text = p1 as String
                return Unit
            }
            2 -> {
                target as MainActivity
                // Any non-null Boolean, true or false, runs handlePermissionIntent, and only null
                // skips it.
                val checkedAll = p1 as kotlin.Boolean?
                if (checkedAll != null) {
                    target.handlePermissionIntent()
                }
                return Unit
            }
            3 -> {
                target as AddNewCallModelFragment
                // Only a Boolean true proceeds, and false, null or any other value does nothing.
                if (p1 == true) {
                    // Returns to the fake call list first, then confirms the save with a toast.
                    target.popBackStack(R.id.fakeCallListFragment)
                    val messageSuccess =
                        target.getString(R.string.add_call_model_success)
                    target.showToast(messageSuccess)
                    k_2.e0(
                        target.requireContext(),
                        "osv_toast_success_add_new",
                        null,
                        12
                    )
                }
                return Unit
            }
            4 -> {
                target as DiamondDetailFragment
                val pos = p1 as kotlin.Int
                // pos must be a valid index into the adapter's current list, or this throws
                // IndexOutOfBoundsException. For example, pos 2 selects the third item.
                target.diamondBG = (target.adapterLazy.value).currentList[pos]
                return Unit
            }
            5 -> {
                target as ElectricFireListFragment
                p1 as ElectricFire

                // The tapped item's name is passed under the "screen_id" key.
                k_2.e0(
                    target.requireContext(),
                    "click_detailed_electric_fire",
                    mapOf("screen_id" to p1.name),
                    8
                )


                // The current canShowAd value goes into showAdOrRun, and its result becomes the
                // new flag, so the flag is read and rewritten in one step.
                target.getViewModel().setCanShowAd(
                    target.showAdOrRun(
                        "full_category",
                        target.getViewModel().canShowAd(),
                        gv(
                            10,
                            target,
                            p1
                        )
                    )
                )
                return Unit
            }
            // (this branch is in the build: src/main/java/app/ui/DispatchLambda.kt)
            // (this branch is in the build: src/main/java/app/ui/DispatchLambda.kt)
        }
    }
}
