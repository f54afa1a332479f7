package ads.nativeloader

import adcore.FullScreenCallback
import adcore.LoadedAd
import android.app.Activity

/**
 * Shows the backup interstitial [adLoader] on [activity], reporting its events through a
 * [BackupInterstitialListener].
 */
internal fun BackupInterstitialCoroutine(
    adLoader: LoadedAd,
    activity: Activity,
    manager: PreloadInterstitialManager,
    listener: FullScreenCallback?,
    onFinished: () -> Unit
) {
    val backupListener = BackupInterstitialListener(
        manager,
        listener,
        onFinished,
        activity
    )

    // onFinished runs only through backupListener on dismissal or failure, never directly from
    // here.
    adLoader.show(activity, backupListener)
}
