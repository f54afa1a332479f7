package app.listeners

import app.adapters.CallModelAdapter
import android.view.View
import com.inmobi.media.Y7
import com.inmobi.media.z6_2
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.activity.GuideInformationActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FeedbackFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import com.vungle.ads.k0_2
import databinding.FragmentFeedbackBinding
import app.backgroundpicker.DiscardChangesDialog
import app.backgroundpicker.RequestPermissionDialog
import kotlin.jvm.internal.k_2
import lambdas.StatelessLambda
import navigation.popBackStack
import navigation.showToast

class ViewClickDispatcher(val target: Any, val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                // Resets the track selection to auto and closes the settings window
                val controlView = (target as androidx.media3.ui.c_2.a_2).`this$0$`
                val player = controlView.j0
                if (player != null && player.q(29)) {
                    val parameters = controlView.j0.s()
                    controlView.j0.o(parameters.a().b(1).f(1).a())
                    controlView.h.j[1] = controlView.resources.getString(R.string.exo_track_selection_auto)
                    controlView.m.dismiss()
                }
            }
            1 -> com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a_2,
                view
            )
            2 -> (target as jf.k_2).u()
            3 -> Y7.a(target as Y7, view)
            4 -> z6_2.a(target as z6_2, view)
            5 -> (target as GuideInformationActivity).finish()
            6 -> { (target as CallModelAdapter.AddCallViewHolder).onAddClick?.invoke() }
            // (this branch is in the build: src/main/java/app/listeners/ViewClickDispatcher.kt)
            // (this branch is in the build: src/main/java/app/listeners/ViewClickDispatcher.kt)
            9 -> AddNewCallModelFragment.handleClick(target as AddNewCallModelFragment, view)
            // (this branch is in the build: src/main/java/app/listeners/ViewClickDispatcher.kt)
            11 -> (target as GunDetailFragment).onClickListener(view)
            12 -> (target as GunListFragment).closeScreen()
            13 -> InCallFragment.handleClick(target as InCallFragment, view)
            14 -> WaitingForListenFragment.waitingForListenClick(target as WaitingForListenFragment, view)
            else -> k0_2.d(target as k0_2, view)
        }
    }
}
