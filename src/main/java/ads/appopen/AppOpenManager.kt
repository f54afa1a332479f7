/*
 * The manager turns a configured ad unit id into a list of AdMob unit strings and loads them one
 * at a time, falling back to the next unit after each failure. loadAd marks the id pending and
 * passes the list to requestAdFromUnits, which chains FallbackLoadCallback and then
 * ManagerLoadCallbackWrapper as the result path. AppOpenLoadCallback writes appOpenAd and
 * loadTime, and isAdAvailable reads them before any reuse or show. The activity lifecycle
 * callbacks keep currentActivity up to date, and FullScreenCallback clears the ad and reloads
 * lastAdUnitId after a dismissal.
 */
package ads.appopen

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ads.ActivityAdCallback
import app.ads.AdManager
import app.ads.AdNetwork
import app.ads.ResultCallback
import app.ads.config.AdConfigManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import analytics.logEvent
import fullscreen.FullScreenCallback as AdShowListener
import holder.AdDebugHolder

/**
 * Loads AdMob app open ads for the configured ad units and shows them when the observed
 * lifecycle starts.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {

    /**
     * Holds the latest loaded ad until a dismissal clears it. Together with loadTime, it decides
     * isAdAvailable.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Holds only the most recent request's callback, because each request replaces it.
     */
    private var loadCallback: AppOpenLoadCallback? = null
    var loadTime: Long = 0L
    /**
     * Set by every loadAd call that passes the pending check, even when its config then fails. The
     * reloads after a show and after a skipped show use it.
     */
    private var lastAdUnitId: String? = null
    private var isLoading = false

    /**
     * The lifecycle callbacks below keep this up to date. It is the show target from onStart and
     * the context for paid-event logging.
     */
    var currentActivity: Activity? = null
    var showCallback: AdShowListener? = null

    /** Set while the observer is re-added, so the replayed start shows nothing. */
    var skipShow = false

    init {
        // Registering at construction tracks every activity of the application from then on.
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * loadAd adds an id when its load starts and rejects ids in this set. ManagerLoadCallbackWrapper
     * removes an id when its load finishes.
     */
    val pendingAdUnitIds = mutableSetOf<String>()
    fun loadAd(adUnitId: String, callback: ActivityAdCallback?) {
        // A second call for the same id while its load runs fails at once instead of starting a
        // parallel load.
        if (pendingAdUnitIds.contains(adUnitId)) {
            callback?.onError(NullPointerException("Ads is loading"))
            return
        }
        lastAdUnitId = adUnitId
        val adConfig = AdConfigManager.getInstance(application)
        val config = adConfig.getConfig()
        // The list for the id is null when the config lacks that id, and the check below treats
        // null like an empty list.
        val adUnits = if (config != null && adConfig.hasConfig() && !config.units.isNullOrEmpty()) {
            config.units?.get(adUnitId)?.filter {
                it.adNetwork == "admob"
            }?.map {
                // In debug mode every unit becomes the fixed unit below.
                it.adUnit.takeIf { AdDebugHolder.config?.debug != true }
                    ?: "ca-app-pub-3940256099942544/9257395921"
            }
        } else {
            emptyList()
        }
        if (adUnits.isNullOrEmpty()) {
            callback?.onError(NullPointerException("Ad open does not config"))
            return
        }
        // The id is added only after the config checks, so the early returns leave no stale
        // pending id. ManagerLoadCallbackWrapper removes it on either outcome.
        pendingAdUnitIds.add(adUnitId)
        requestAdFromUnits(
            adUnits, ManagerLoadCallbackWrapper(
                this, callback, adUnitId
            )
        )
    }

    /**
     * Retries with the remaining units after each failure. For example, with units [A, B], A fails
     * and [B] is requested; B fails and the empty list makes requestAdFromUnits report "No ads
     * found" to the wrapper.
     */
    private class FallbackLoadCallback(
        private val callback: ResultCallback<AppOpenAd>?,
        private val units: List<String>,
        private val manager: AppOpenManager,
        private val unitId: String,
    ) : ResultCallback<AppOpenAd> {
        override fun onError(e: NullPointerException) {
            val nextUnits = units.toMutableList()
            // remove drops only the first matching entry, so a duplicated unit is tried again.
            nextUnits.remove(unitId)
            manager.requestAdFromUnits(nextUnits, callback)
        }

        override fun onSuccess(data: AppOpenAd) {
            callback?.onSuccess(data)
        }
    }

    private fun requestAdFromUnits(units: List<String>, callback: ResultCallback<AppOpenAd>?) {
        if (units.isEmpty()) {
            callback?.onError(NullPointerException("No ads found"))
            return
        }
        // Only the head of the list is loaded; the rest wait for FallbackLoadCallback.
        val unit = units.firstOrNull()
        // A blank head ends the whole chain with an error instead of skipping to the next unit.
        if (unit.isNullOrBlank()) {
            callback?.onError(NullPointerException("No ads found"))
            return
        }
        val fallbackCallback = FallbackLoadCallback(callback, units, this, unit)
        if (unit.isNullOrEmpty()) {
            fallbackCallback.onError(NullPointerException("Unit id is null or empty"))
        } else {
            // Do not create an ad if there is an unexpired ad.
            if (isAdAvailable()) {
                // A reused ad is reported as a success through the chain, so the pending id is
                // still cleared.
                appOpenAd?.let {
                    fallbackCallback.onSuccess(it)
                }
                return
            }
            loadCallback = AppOpenLoadCallback(this, fallbackCallback, unit)
            val request: AdRequest = AdRequest.Builder().build()
            // The load is asynchronous. Its result reaches loadCallback, which stores the ad
            // before it calls the fallback chain.
            AppOpenAd.load(
                application,
                unit,
                request,
                loadCallback!!
            )
        }
    }


    /**
     * 4 * 3600 * 1000 = 14,400,000 ms from loadTime, measured with System.currentTimeMillis(). If AdManager throws,
     * the interstitial counts as not showing.
     */
    fun isAdAvailable(): Boolean {
        // A loaded ad is used for up to four hours, unless an interstitial is showing
        // or a load is in progress.
        var isInterstitialShowing = false
        try {
            val adManager = AdManager.getInstance(application)
            isInterstitialShowing =
                adManager.getInterstitialLoader().isShowing
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val adConfig = AdConfigManager.getInstance(application)
        val hasConfig = adConfig.hasConfig()
        // For example, with loadTime 1,000 the ad counts as fresh until currentTimeMillis reaches
        // 14,401,000.
        return (appOpenAd != null && hasConfig && System.currentTimeMillis() - loadTime < 4 * 3600 * 1000) && !isInterstitialShowing && !isLoading
    }

    companion object {
        /**
         * Because it lives in the companion, all instances share it. It is set when an ad is shown
         * and cleared on dismissal or on a failure to show.
         */
        var isShowingAd = false

        @SuppressLint("StaticFieldLeak")
        var instance: AppOpenManager? = null
    }

    fun showAdIfAvailable(activity: Activity?) {
        // While an app open ad is showing or none is available, only reload the last ad unit.
        if (isShowingAd || !isAdAvailable()) {
            lastAdUnitId?.let { loadAd(it, null) }
            return
        }
        // The callback is installed anew before each show, so dismissal and impressions are
        // reported against this activity.
        appOpenAd?.fullScreenContentCallback = FullScreenCallback(activity, this)

        // The ad and the activity are read when the delayed task runs on the main thread, 100 ms
        // later.
        Handler(Looper.getMainLooper()).postDelayed({ appOpenAd?.show(activity!!) }, 100)
    }

    class FullScreenCallback(
        private val activity: Activity?,
        private val manager: AppOpenManager
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Clearing the ad makes isAdAvailable false, so the reload below requests a new ad
            // instead of reusing the one just shown.
            manager.appOpenAd = null
            isShowingAd = false
            manager.lastAdUnitId?.let { manager.loadAd(it, null) }
            manager.showCallback?.onAdDismissedFullScreenContent(AdNetwork.ADMOB)
        }

        /**
         * The ad is kept after a failure to show, so a later start can try it again while it is
         * still fresh.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            manager.showCallback?.onAdFailedToShowFullScreenContent(adError.message)
            isShowingAd = false
        }

        override fun onAdShowedFullScreenContent() {
            isShowingAd = true
            manager.showCallback?.onAdShowedFullScreenContent(AdNetwork.ADMOB)
        }

        override fun onAdImpression() {
            super.onAdImpression()
            val event = "ad_impression_open"
            // The impression event is logged only when an activity was given.
            activity?.let {
                logEvent(it, event)
                Log.d("TAG::", "AdImpression logAdImpression: $event")
            }

        }

    }


    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Any activity's destruction clears the reference, and the next create, start or resume
        // sets it again.
        currentActivity = null
    }

    /**
     * Shows the app open ad when the observed lifecycle starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (skipShow) return
        showAdIfAvailable(currentActivity)
    }
}
