package app.holder

import android.content.Context
import app.ads.DelegateFactory

class ContextHolder(val context: Context) {
    /**
     * The initializer runs once, on first read of the value, in the default synchronized lazy
     * mode.
     */
    val lazyValue = lazy(DelegateFactory(this, 3))
}
