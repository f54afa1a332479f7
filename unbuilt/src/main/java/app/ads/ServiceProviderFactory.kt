/*
 * Each call builds an object from the context: kind 0 gives a new PreloadInterstitialManager, kind
 * 1 a new ContextService, and every other kind the system Vibrator service looked up by its
 * "vibrator" name.
 */
package app.ads

import android.content.Context
import android.os.Vibrator
import ads.nativeloader.PreloadInterstitialManager
import app.functions.ZeroArgAction

class ServiceProviderFactory(
    val context: Context,
    val kind: Int,
) : ZeroArgAction<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> PreloadInterstitialManager(context)
        1 -> ContextService(context)
        else -> context.getSystemService("vibrator") as Vibrator
    }
}
