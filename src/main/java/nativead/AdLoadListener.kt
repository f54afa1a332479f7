package nativead

/** Load outcome of a native ad. */
interface AdLoadListener {
    fun onFailed()
    fun onLoaded(data: NativeAdData)
}
