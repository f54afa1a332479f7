package ads.nativeloader

import adstate.AdActivityFlags
import android.app.Activity
import android.content.Intent
import app.ads.sequence.AdQueueManager
import com.screen.LoadingActivity
import kotlinx.coroutines.delay

/**
 * Coroutine body for showing all ads one after another directly, the same flow as
 * [ShowAllAdsCoroutine]: with no [adKeys] it only runs [onComplete]; otherwise it may cover the
 * screen with [LoadingActivity] for [openAdDelay] ms and then starts the queued ads.
 */
internal suspend fun ShowAllAdsDirectCoroutine(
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
        // The shared flag stops a second LoadingActivity from opening while one is already
        // showing.
        if (!AdActivityFlags.loadingShown) {
            AdActivityFlags.loadingShown = true
            val intent = Intent(activity, LoadingActivity::class.java)
            // Request code 1001 pairs with finishActivity below. Changing one without the other
            // leaves the screen open.
            activity.startActivityForResult(intent, 1001)
        }
        try {
            delay(openAdDelay)
        } finally {
            // Cleared before finishing, also when the scope is cancelled during the delay, so a
            // later call can open the loading screen again.
            if (AdActivityFlags.loadingShown) {
                AdActivityFlags.loadingShown = false
                activity.finishActivity(1001)
            }
        }
    }

    // If the queue is empty, nothing is shown and onComplete is not run.
    if (adQueue.queue.isNotEmpty()) {
        adQueue.showNextAd()
    }
}
