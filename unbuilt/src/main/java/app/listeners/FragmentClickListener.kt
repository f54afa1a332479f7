/*
 * Dispatches a click to the handler chosen by the integer id fixed at construction, casting the
 * stored source object to the type that id expects and, in most branches, forwarding the clicked
 * view. A few branches act inline: flipping an integer flag between 1 and 0, clearing a text
 * field, toggling password masking while keeping the caret, or showing the guideline dialog with a
 * FragmentAction as its Got it callback. Every id without its own branch, e.g. 9 or 23, is treated
 * as a WaitingForListenFragment. A source of another type there, like any mismatched cast, throws
 * ClassCastException.
 */
package app.listeners

import analytics.logEvent
import android.content.res.Configuration
import android.text.method.PasswordTransformationMethod
import android.view.View
import actions.FragmentAction
import androidx.media3.ui.c_2
import app.backgroundpicker.CrackGuidelineDialog
import app.backgroundpicker.DiscardChangesDialog
import app.backgroundpicker.RequestPermissionDialog
import app.navigation.navigateBack
import app.navigation.showDialog
import callbacks.ActionCallback
import com.applovin.impl.mediation.debugger.ui.testmode.a_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.datepicker.n_2
import com.inmobi.media.b2_2
import com.language_onboard.data.model.Language
import com.language_onboard.ui.fragment.language.CommonLanguageFragment
import com.language_onboard.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FakeCallListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.SettingFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import databinding.OnBoardingModuleBinding
import kotlin.jvm.internal.k_2
import tasks.FragmentTask
import textfield.ClearTextIconDelegate
import textfield.PasswordToggleIconDelegate
import java.util.Locale

// Shared click listener; id selects which target and action handle the click.
class FragmentClickListener(val source: Any, val id: Int) : View.OnClickListener {
    /**
     * p0 may be null; most branches forward it unchanged, and the inline branches 4 to 6 and 13
     * never read it.
     */
    override fun onClick(p0: View?) {
            when(id){
                0-> { c_2.a(source as c_2) }
                1-> { ViewClickHandler.onTouch(source as ViewClickHandler, p0) }
                2-> { a_2.a(source as a_2, p0) }
                3-> { (source as DeviceAuthDialog).m() }
                4-> {(source as n_2<*>).run {
                    C.isEnabled = h().p0()
                    A.toggle()
                    // p flips: 1 becomes 0, and any other value, e.g. 0 or 2, becomes 1. m(A) and
                    // l() run afterwards, so they see the new p and the toggled A.
                    p =
                        if (p != 1){
                            1
                        }else{
                            0
                        }
                    m(A)
                    l()
                } }
                5-> {
                    (source as ClearTextIconDelegate).run {
                        val input = editText
                        // A null editText skips both the clear and the icon refresh; a null text
                        // skips only the clear, and the icon is still refreshed.
                        if (input != null) {
                            input.text?.clear()
                            refreshIconState()
                        }
                    }
                }
                6-> {
                    (source as PasswordToggleIconDelegate).run {
                        if (editText != null) {
                            // selectionEnd is read before the transformation swap and restored
                            // after it, so the caret keeps its place. A range selection collapses
                            // to a caret at its old end, and -1, meaning no selection, skips the
                            // restore.
                            val cursorLocation = editText!!.selectionEnd
                            // Masked text (PasswordTransformationMethod) becomes plain with a null
                            // method; plain text, or any other method, becomes masked.
                            if (editText != null && editText!!.transformationMethod is PasswordTransformationMethod)
                                editText!!.transformationMethod = null
                            else
                                editText!!.transformationMethod = PasswordTransformationMethod.getInstance()

                            if (cursorLocation >= 0)
                                editText!!.setSelection(cursorLocation)
                            // refreshIconState runs only when editText is non-null, after the new
                            // masking state is in place.
                            refreshIconState()
                        }
                    }
                }
                7-> { b2_2.a(source as b2_2, p0) }
                // (this branch is in the build: src/main/java/app/listeners/FragmentClickListener.kt)
                // (this branch is in the build: src/main/java/app/listeners/FragmentClickListener.kt)
                // (this branch is in the build: src/main/java/app/listeners/FragmentClickListener.kt)
                // (this branch is in the build: src/main/java/app/listeners/FragmentClickListener.kt)
                12 -> BombExplosionFragment.handleClick(source as BombExplosionFragment, p0)
                13 -> {
                    (source as BugInsectListFragment).run {
                        val context = requireContext()
                        k_2.e0(context, "click_question_list_bugs", mapOf("screen_id" to "list bugs"), 8)
                        // Got it on this dialog runs a FragmentAction built from this fragment and
                        // 6, wrapped in an ActionCallback with 0.
                        val guideAction = FragmentAction(this, 6)
                        val gotItCallback = ActionCallback(0, guideAction)
                        val guidelineDialog = CrackGuidelineDialog()
                        guidelineDialog.onGotItClick = gotItCallback
                        showDialog(guidelineDialog, "GuidelineCrackDialog")
                    }
                }
                14 -> ((source as CrackDetailFragment).onClick(p0))
                // (this branch is in the build: src/main/java/app/listeners/FragmentClickListener.kt)
                16 -> ((source as ElectricFireDetailFragment).onClick(p0))
                17 -> { (source as ElectricFireListFragment).goBack() }
                18 -> { (source as FakeCallListFragment).navigateBack(R.id.homeFragment) }
                // Passes homeFragment's resource id to navigateBack, whereas
                // ElectricFireListFragment and TimerBombListFragment call goBack with no target.
                19 -> InCallFragment.handleClick(source as InCallFragment, p0)
                // (this branch is in the build: src/main/java/app/listeners/FragmentClickListener.kt)
                21 -> { (source as TimerBombDetailFragment).handleClick(p0) }
                22 -> { (source as TimerBombListFragment).goBack() }
                else -> { WaitingForListenFragment.handleClick(source as WaitingForListenFragment, p0) }
            }
    }
}
