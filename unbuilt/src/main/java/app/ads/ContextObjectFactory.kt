/*
 * Each call builds a new object from the context: kind 0 gives a ContextReceiver, and every other
 * kind gives the k_2 result.
 */
package app.ads

import android.content.Context
import app.functions.ZeroArgAction

class ContextObjectFactory(
    val context: Context,
    val kind: Int,
) : ZeroArgAction<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> ContextReceiver(context)
        else -> kotlin.jvm.internal.k_2(context)
    }
}
