package nativead

/** The close button of a native ad view was pressed. */
interface OnCloseListener {
    fun onClose()
}
