/*
 * Each call builds a new object from the context: kind 0 gives an AdUnitRegistry, and every other
 * kind gives a RewardedInterstitialLoader.
 */
package app.ads

import android.content.Context
import app.functions.ZeroArgAction

class ContextPairFactory(
    val context: Context,
    val kind: Int,
) : ZeroArgAction<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> AdUnitRegistry(context)
        else -> RewardedInterstitialLoader(context)
    }
}
