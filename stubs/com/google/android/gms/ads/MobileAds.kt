// Stand-in for Google Mobile Ads (MobileAds): no SDK here; loads succeed unless a test sets failLoads.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    /** A test sets this to make every ad load report a failure. */
    @JvmStatic
    var failLoads = false

    /** Counts shown full-screen ads, for tests. */
    @JvmStatic
    var shownCount = 0

    private var requestConfiguration = RequestConfiguration.Builder().build()

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        post { listener?.onInitializationComplete(object : com.google.android.gms.ads.initialization.InitializationStatus {}) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

    internal fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    /** Runs the load outcome later on the main thread, as the SDK does. */
    internal fun <T> deliver(ad: T, callback: AdLoadCallback<T>) {
        post {
            if (failLoads) callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            else callback.onAdLoaded(ad)
        }
    }

    /** Reports shown, then dismissed, through the ad's callback; onPaid reports the ad's paid event. */
    internal fun showFullScreen(callback: FullScreenContentCallback?, onPaid: () -> Unit = {}) {
        post {
            shownCount++
            callback?.onAdShowedFullScreenContent()
            callback?.onAdImpression()
            onPaid()
            post { callback?.onAdDismissedFullScreenContent() }
        }
    }
}
