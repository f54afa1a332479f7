package app.ads

import android.content.Context
import android.util.Log

/** Notes ad keys that were asked for while no ad was loaded. */
class AdUnitRegistry(context: Context) {
    val misses = LinkedHashMap<String, Int>()

    fun reportNotLoaded(key: String) {
        misses[key] = (misses[key] ?: 0) + 1
        Log.d("AdUnitRegistry", "not loaded: $key")
    }
}
