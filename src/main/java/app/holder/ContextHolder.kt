package app.holder

import android.content.Context
import android.content.SharedPreferences

class ContextHolder(val context: Context) {
    /**
     * The initializer runs once, on first read of the value, in the default synchronized lazy
     * mode.
     */
    val lazyValue = lazy {
        // Android caches preferences per name, so repeated calls share one app-private
        // instance.
        context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE)
    }

    /** The lazy preferences, under the name the notification code reads them by. */
    val preferences: Lazy<SharedPreferences> get() = lazyValue

    val sharedPreferences: SharedPreferences get() = lazyValue.value
}
