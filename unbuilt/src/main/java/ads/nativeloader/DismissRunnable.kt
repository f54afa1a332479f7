package ads.nativeloader

import com.inmobi.media.P

/**
 * Runnable that, for kind 0, invokes [onAdDismiss]; for any other kind it hands
 * [onAdDismiss] to the InMobi SDK's `P.b`.
 */
internal class DismissRunnable(
    private val kind: Int,
    private val onAdDismiss: () -> Unit
) : Runnable {

    override fun run() {
        // Kind 0 calls onAdDismiss on the current thread. Every other value hands it to P.b.
        when (kind) {
            0 -> {
                onAdDismiss.invoke()
            }
            else -> {
                P.b(onAdDismiss)
            }
        }
    }
}
