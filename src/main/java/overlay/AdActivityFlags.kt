package overlay

/** Flags of the "loading ad" cover activity (request code 1001). */
object AdActivityFlags {
    @JvmStatic
    var finishRequested = false

    @JvmStatic
    var loadingShown = false
}
