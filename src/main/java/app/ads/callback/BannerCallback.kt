package app.ads.callback

import android.view.View

/** Load outcome of a banner (or of the native ad standing in for it). */
interface BannerCallback {
    fun onBannerLoaded(adView: View?)
    fun onBannerFailed()
}
