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
        // As in FragmentClickListener, an unknown id falls through to the WaitingForListenFragment
        // branch. A source of the wrong type throws ClassCastException.
        when(id){
            0 ->  c_2.a(source as c_2)
            1 ->
                (source as c_2.f_2).run {
                    val adapterPosition = bindingAdapterPosition
                    val controlView = `this$0`
                    val anchor = controlView.B
                    // Positions 0 and 1 pass i or k to e with the same anchor. Any other position,
                    // including -1 when the holder is unbound, dismisses m.
                    when(adapterPosition){
                        0->{ controlView.e(controlView.i, anchor)}
                        1->{ controlView.e(controlView.k, anchor)}
                        else->controlView.m.dismiss()
                    }
                }
            2 -> ViewClickHandler.onTouch(source as ViewClickHandler, p0)
            3 -> a_2.d(source as a_2, p0)
            4 -> MaxNativeAdView.b(source as MaxNativeAd, p0)
            5 -> (source as g0_2).cancel()
            6 -> {
                (source as ConnectionStateDialog).run {
                    val context = requireContext()
                    k_2.e0(context, "click_go_setting_connect", null, 12)
                    val hostActivity = activity
                    // With no host activity nothing happens, and the dialog stays open.
                    if (hostActivity != null) {
                        try {
                            // The internet connectivity settings panel exists from API 29. Older
                            // releases open Wi-Fi settings instead.
                            if (Build.VERSION.SDK_INT >= 29) {
                                hostActivity.startActivity(Intent("android.settings.panel.action.INTERNET_CONNECTIVITY"))
                            } else {
                                hostActivity.startActivity(Intent("android.settings.WIFI_SETTINGS"))
                            }
                            // Dismissed only after startActivity returns. If it throws, for
                            // example when no activity handles the intent, the dialog stays open
                            // and the exception is only printed.
                            dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            7 ->{
                (source as CrackGuidelineDialog).run {
                    // The callback runs before dismissal; a null callback or dialog is skipped
                    // silently.
                    onGotItClick?.invoke()
                    dialog?.dismiss()
                }
            }
            8 -> ((source as DiamondListFragment).onClickVideo())
            9 -> {
                (source as FeedbackFragment).run {
                    val context = requireContext()
                    k_2.e0(context, "click_back_feedback", null, 12)
                    // Passing null goes back one screen rather than to a named destination.
                    navigateBack(null)
                }
            }
            10 -> { (source as GunDetailFragment).onClick(p0) }
            11 -> InCallFragment.handleClick(source as InCallFragment, p0)
            12 -> ((source as TaserGunDetailFragment).handleClick(p0))
            13 -> ((source as TimerBombDetailFragment).handleClick(p0))
            else -> WaitingForListenFragment.handleClick(source as WaitingForListenFragment, p0)
        }
    }
}
