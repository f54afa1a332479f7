package fullscreen

/** Load outcome of a full-screen ad loader. */
interface LoadCallback {
    fun onAdFailedToLoad(error: String)
    fun onAdLoaded(ad: LoadedAd)
}
