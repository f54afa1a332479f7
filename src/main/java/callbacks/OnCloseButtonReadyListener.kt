package callbacks

/** The native ad view reports the size (px) its close button should take. */
interface OnCloseButtonReadyListener {
    fun onSizeReady(width: Int, height: Int)
}
