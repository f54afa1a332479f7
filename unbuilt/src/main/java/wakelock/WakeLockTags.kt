/*
 * Maps each wake lock to a tag; weak keys drop entries for collected locks.
 */
package wakelock

import android.os.PowerManager

import java.util.WeakHashMap

object WakeLockTags {
    @JvmField
    val wakeLockTags = WeakHashMap<PowerManager.WakeLock, String>()
}
