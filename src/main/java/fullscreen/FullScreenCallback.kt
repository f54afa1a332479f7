package fullscreen

import app.ads.AdNetwork

/** Show outcome of a full-screen ad (interstitial, app open, fullscreen native). */
interface FullScreenCallback {
    fun onAdFailedToShowFullScreenContent(message: String)
    fun onAdDismissedFullScreenContent(adNetwork: AdNetwork)
    fun onAdShowedFullScreenContent(adNetwork: AdNetwork)
}
