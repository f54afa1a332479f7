/*
 * Routes a click to the handler that the integer id, fixed at construction, selects, casting the
 * stored source to the type that id expects and in most branches passing the clicked view along.
 * One branch works inline, choosing an action from a list row's adapter position. Any id without
 * its own branch, e.g. 14 or -1, falls to the last case and is treated as a
 * WaitingForListenFragment. A source of another type there, like any mismatched cast, throws
 * ClassCastException.
 */
package app.listeners

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.media3.ui.c_2
import app.backgroundpicker.ConnectionStateDialog
import app.backgroundpicker.CrackGuidelineDialog
import app.navigation.navigateBack
import com.applovin.impl.mediation.debugger.ui.testmode.a_2
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.g0_2
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FeedbackFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TaserGunDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import kotlin.jvm.internal.k_2

// Shared click listener; id selects which target and action handle the click.
class DialogClickListener(val source: Any, val id: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(id){
            0 ->  c_2.a(source as c_2)
            1 ->
                (source as c_2.f_2).run {
                    // Positions 0 and 1 each call e with a different member and the same anchor;
                    // any other value, e.g. 2 or -1, takes the else branch instead.
                    val adapterPosition = bindingAdapterPosition
                    val controlView = `this$0`
                    val anchor = controlView.B
                    when(adapterPosition){
                        0->{ controlView.e(controlView.i, anchor)}
                        1->{ controlView.e(controlView.k, anchor)}
                        else->controlView.m.dismiss()
                    }
                }
            2 -> ViewClickHandler.onTouch(source as ViewClickHandler, p0)
            3 -> a_2.d(source as a_2, p0)
            // The source is cast to MaxNativeAd, not MaxNativeAdView, before it and the view go to
            // MaxNativeAdView.b.
            4 -> MaxNativeAdView.b(source as MaxNativeAd, p0)
            5 -> (source as g0_2).cancel()
            // (this branch is in the build: src/main/java/app/listeners/DialogClickListener.kt)
            // (this branch is in the build: src/main/java/app/listeners/DialogClickListener.kt)
            8 -> ((source as DiamondListFragment).onClickVideo())
            // (this branch is in the build: src/main/java/app/listeners/DialogClickListener.kt)
            10 -> { (source as GunDetailFragment).onClick(p0) }
            // InCallFragment's handleClick takes the fragment as an argument, while the taser and
            // timer bomb fragments have handleClick called on the instance.
            11 -> InCallFragment.handleClick(source as InCallFragment, p0)
            12 -> ((source as TaserGunDetailFragment).handleClick(p0))
            13 -> ((source as TimerBombDetailFragment).handleClick(p0))
            else -> WaitingForListenFragment.handleClick(source as WaitingForListenFragment, p0)
        }
    }
}
