package app.ads

import android.content.Context
import app.ads.config.AdContextHolder
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity

class ProviderDispatcher(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    /**
     * Target must match the type each kind casts it to; a mismatch throws ClassCastException when
     * invoked.
     */
    // Only the ad debugger's kinds (1 and 2) are built in this app.
    override operator fun invoke(): Any? = when (kind) {
        1 -> {
            val activity = target as VeltelixConfigDebuggerActivity
            AdContextHolder(activity)
        }
        2 -> {
            val holder = target as AdContextHolder
            // Android caches preferences per name, so repeated calls read and write the same
            // private file.
            holder.context.getSharedPreferences("VeltelixAdsLocalConfig", Context.MODE_PRIVATE)
        }
        else -> null
    }
}
