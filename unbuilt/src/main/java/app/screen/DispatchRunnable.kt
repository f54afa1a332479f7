/*
 * One Runnable type serves several unrelated posted actions. The integer callback picks the
 * action, and target must be the type that action expects.
 */
package app.screen

import app.presenter.TimerBombListPresenter
import app.task.ScheduledTask
import com.ironsource.tk_2
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombListFragment
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.k_2
import com.vungle.ads.t_2

// Runs the posted action selected by the callback index on the given target
class DispatchRunnable(val target: Any, val callback: Int) : Runnable {
    override fun run() {
        // The casts are unchecked until they run, so a target that does not match its index throws
        // ClassCastException. Any index other than 0 to 7 falls through to ScheduledTask.runTask.
        when (callback) {
            // Indexes 0 and 1 call this app's own list fragment and presenter.
            0 -> (target as TimerBombListFragment).handlePostedTask()
            1 -> (target as TimerBombListPresenter).runScheduledUpdate()
            2 -> RewardedAdLoader.b(target as tk_2)
            3 -> LoadOperationState.a(target as LoadOperationState)
            4 -> ShowOperationState.c(target as ShowOperationState)
            5 -> ScarBannerContainer.a(target as ScarBannerContainer)
            6 -> t_2.a.d(target as t_2)
            7 -> k_2.c(target as k_2)
            else -> ScheduledTask.runTask(target as ScheduledTask)
        }
    }
}
