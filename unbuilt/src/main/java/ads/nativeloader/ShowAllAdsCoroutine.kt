package ads.nativeloader

import adstate.AdActivityFlags
import android.app.Activity
import android.content.Intent
import app.ads.sequence.AdQueueManager
import com.screen.LoadingActivity
import kotlinx.coroutines.delay

/**
 * Coroutine body for showing all ads one after another: with no [adKeys] it only runs
 * [onComplete]; otherwise it may cover the screen with [LoadingActivity] for [openAdDelay] ms
 * and then starts the queued ads.
 */
internal suspend fun ShowAllAdsCoroutine(
    adKeys: List<String>,
    onComplete: Runnable?,
    showLoadingScreen: Boolean,
    openAdDelay: Long,
    activity: Activity,
    adQueue: AdQueueManager
) {
    if (adKeys.isEmpty()) {
        if (onComplete != null) onComplete.run()
        return
    }

    if (showLoadingScreen && openAdDelay > 0L) {
        // The shared flag keeps a second caller from stacking another LoadingActivity while one is
        // already up.
        if (!AdActivityFlags.loadingShown) {
            AdActivityFlags.loadingShown = true
            val intent = Intent(activity, LoadingActivity::class.java)
            // Request code 1001 must match finishActivity below, which closes only activities this
            // activity started with it.
            activity.startActivityForResult(intent, 1001)
        }

        // The loading screen closes even when the scope is cancelled during the delay.
        try {
            delay(openAdDelay)
        } finally {
            if (AdActivityFlags.loadingShown) {
                AdActivityFlags.loadingShown = false
                activity.finishActivity(1001)
            }
        }
    }

    // An empty queue ends here without running onComplete.
    if (adQueue.queue.isNotEmpty()) {
        adQueue.showNextAd()
    }
}
