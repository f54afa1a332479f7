/*
 * Wraps a click action so that taps coming within 500 ms of the last accepted tap are dropped.
 */
package app.effects

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    val action: (View) -> Unit,
) : View.OnClickListener {

    val debounceMs = 500 // 500 ms
    var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Only accepted clicks move lastClickTime, so the window counts from the last click that
        // ran.
        if (now - lastClickTime < debounceMs) return // Ignore click
        lastClickTime = now
        action.invoke(v)
    }

}
