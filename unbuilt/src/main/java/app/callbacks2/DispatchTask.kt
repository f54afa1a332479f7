/*
 * Bundles many different deferred actions into a single Runnable type. Each instance pairs an
 * arbitrary target object with an integer id, and run() uses the id to choose how that target is
 * cast and which action is invoked on it. Most ids pass the target to a static method on a class
 * from an ad SDK. Ids 13 to 17 act on this app's own fragments by hiding a view, reporting a back
 * tap or navigating. The caller must build the task with a target whose runtime type matches the
 * id, because nothing checks the pairing before the cast.
 */
package app.callbacks2

import android.view.View
import navigation.navigate
import app.screen.BombExplosionFragmentArgs
import com.inmobi.media.Kb
import com.inmobi.media.M6
import com.inmobi.media.S9
import com.inmobi.media.X0
import com.inmobi.media.f8_2
import com.inmobi.media.i5_2
import com.inmobi.media.k5_2
import com.inmobi.media.vc_2
import com.inmobi.media.wc_2
import com.inmobi.media.w0_2
import com.inmobi.media.y5_2
import com.ironsource.lifecycle.b_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.tk_2
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FakeCallListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombDetailFragment
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.banners.BannerView
import com.vungle.ads.internal.c_2
import com.vungle.ads.internal.presenter.f_2
import com.vungle.ads.k0_2

/**
 * Runs one of several deferred callbacks on [handler], selected by [taskId].
 */
class DispatchTask(val handler: Any, val taskId: Int) :
    Runnable {
    override fun run() {
        // Each branch shadows the handler property with a local of the cast type, so a target of
        // the wrong type for its id throws ClassCastException only when the task runs.
        when (taskId) {
            0 -> {
                val handler = handler as Kb
                Kb.a(handler)

            }
            1 -> {

                val handler = handler as M6
                M6.e(handler)

            }
            2 -> {

                val handler = handler as S9
                S9.a(handler)

            }
            3 -> {

                // Id 3 is the only branch whose target is a plain String, passed straight to X0.b.
                val handler = handler as String
                X0.b(handler)

            }
            4 -> {

                val handler = handler as f8_2
                f8_2.a(handler)

            }
            5 -> {

                val handler = handler as i5_2
                i5_2.b(handler)
            }
            6 -> {

                val handler = handler as k5_2
                k5_2.y(handler)
            }
            7 -> {
                // Here the cast type and the class whose method is called differ: the target is a
                // wc_2, but the static call goes through vc_2.
                val handler = handler as wc_2
                vc_2.a(handler)
            }
            8 -> {
                val handler = handler as w0_2
                w0_2.d(handler)
            }
            9 -> {
                val handler = handler as y5_2
                y5_2.a(handler)
            }
            10 -> {
                val handler = handler as b_2
                b_2.b(handler)
            }
            11 -> {
                val handler = handler as LevelPlayNativeAd
                LevelPlayNativeAd.d(handler)
            }

            12 -> {
                val handler = handler as TestSuiteActivity
                TestSuiteActivity.d(handler)
            }

            13 -> {
                val handler = handler as BugInsectDetailFragment
                // The !! throws NullPointerException if the fragment's binding has already been
                // cleared by the time the task runs.
                val binding = handler.binding!!
                binding.lottieSad.visibility = View.GONE
            }

            14 -> {
                val handler = handler as DiamondDetailFragment
                handler.trackBackClick()

            }

            15 -> {
                val handler = handler as FakeCallListFragment
                // Passes null arguments, so the destination receives no bundle.
                handler.navigate(
                    R.id.addNewCallModelFragment,
                    null
                )

            }

            16 -> {
                val handler = handler as GunListFragment
                handler.onBackClicked()

            }

            17 -> {
                val handler = handler as TimerBombDetailFragment
                // The destination's arguments are built from the fragment's timer bomb and
                // timeMillis as they are at run time, not when the task was created.
                handler.navigate(
                    R.id.bombExplosionFragment,
                    BombExplosionFragmentArgs(handler.getTimerBomb(),
                        handler.timeMillis).toBundle()
                )
            }

            18 -> {
                val handler = handler as tk_2
                InterstitialAdLoader.b(handler)
            }
            19 -> {
                val handler = handler as BiddingBaseManager
                BiddingBaseManager.a(handler)
            }
            20 -> {
                val handler = handler as LoadOperationState
                LoadModuleDecoratorTimeout.a(handler)
            }
            21 -> {
                val handler = handler as BannerView
                BannerView.a(handler)
            }
            22 -> {
                // Unlike the SDK branches, this calls the listener's interface method directly on
                // the target.
                val handler = handler as IUnityAdsInitializationListener
                handler.onInitializationComplete()
            }
            23 -> {
                val handler = handler as k0_2
                // The call goes through k0_2.b rather than a static method on k0_2 itself.
                k0_2.b.f(handler)
            }
            24 -> {
                val handler = handler as c_2
                c_2.a.f(handler)


            }
            25 -> {
                val handler = handler as f_2
                f_2.f(handler)
            }

            else -> {
                // Every id outside 0 to 25, including negative ones, lands here, so an unknown id
                // is still cast to a_2 rather than ignored.
                val handler = handler as com.vungle.ads.internal.util.a_2
                com.vungle.ads.internal.util.a_2.b(handler)
            }
        }
    }
}
