package app.ads

/** Runs the caller's next step once an interstitial is over (closed, failed or never shown). */
class AdCallback(private val onAdClosed: () -> Unit) : Runnable {
    override fun run() = onAdClosed()
}
