package tracking

import android.content.Context
import android.util.Log

/** How long native ads stay on screen, per "<screen>_<unit>" key. */
object NativeAdTracker {
    class TrackingRecord(val startMillis: Long, val totalSeconds: Long)

    val records = HashMap<String, TrackingRecord>()

    /** Ends the running session of the key and adds its seconds to the total. */
    fun stopTracking(context: Context, screen: String, unitId: String) {
        val key = "${screen}_$unitId"
        val record = records[key] ?: return
        if (record.startMillis <= 0L) return
        val seconds = record.totalSeconds + (System.currentTimeMillis() - record.startMillis) / 1000L
        records[key] = TrackingRecord(0L, seconds)
        Log.d("NativeAdTracker", "Stop tracking: $key total ${seconds}s")
    }
}
