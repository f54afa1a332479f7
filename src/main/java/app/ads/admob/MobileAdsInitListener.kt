package app.ads.admob

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Runs [onReady] once Mobile Ads reports its initialisation complete. */
class MobileAdsInitListener(private val onReady: Runnable) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        onReady.run()
    }
}
