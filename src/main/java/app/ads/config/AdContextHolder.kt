/*
 * Pairs a Context with a value computed once, on first access, by invoking
 * ProviderDispatcher(this, 2).
 */
package app.ads.config

import android.content.Context
import app.ads.ProviderDispatcher

class AdContextHolder(val context: Context) {

    val lazyValue: Lazy<Any?> = lazy { ProviderDispatcher(this, 2)() }
}
