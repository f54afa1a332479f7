/*
 * Receives the result of one AdMob app open load for one unit. On success it stores the ad and its
 * load time in the manager, routes paid events to impression logging on the current activity, and
 * then tells the callback. On failure it passes the error message on.
 */
package ads.appopen

import android.util.Log
import app.ads.ResultCallback
import app.revenue.logAdImpression
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(
    private val manager: AppOpenManager,
    private val callback: ResultCallback<AppOpenAd>?,
    private val adUnitId: String,
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback?.onError(NullPointerException("Load ad error ${loadAdError.message}"))
        Log.d("TAG::", "onAdFailedToLoad: Open ads ${loadAdError.message} ")

    }

    override fun onAdLoaded(openAppAds: AppOpenAd) {
        manager.appOpenAd = openAppAds
        openAppAds.setOnPaidEventListener {
            manager.currentActivity?.logAdImpression(it, "open")
        }
        // Set only after a successful load, so the four-hour check in isAdAvailable counts from
        // this moment.
        manager.loadTime = Date().time
        callback?.onSuccess(openAppAds)
        Log.d("TAG::", "onAdLoaded: Open ads $adUnitId ")

    }
}
