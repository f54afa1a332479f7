package ads.nativeloader

import fullscreen.LoadedAd

/** Told when a full-screen ad is ready after a (re)load. */
interface RetryLoadCallback {
    fun onLoaded(ad: LoadedAd)
}
