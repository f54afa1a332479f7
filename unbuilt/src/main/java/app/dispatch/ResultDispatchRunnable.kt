/*
 * Delivers a result later in one of two modes, set by which public constructor built it, so owner
 * and payload match the casts in run(). Mode 0 routes a value by request code to a registered
 * callback or stores it; mode 1 forwards a pair's halves with requestCode.
 */
package app.dispatch

import android.util.Pair
import app.dispatch.j_2

class ResultDispatchRunnable private constructor(
    val mode: Int,
    val owner: Any?,
    val requestCode: Int,
    val payload: Any?
) : Runnable {

    constructor(owner: j_2.g, requestCode: Int, payload: g.a_2.a_3) : this(
        0,
        owner,
        requestCode,
        payload
    )

    constructor(owner: z2.a1_2.a_2, payload: Pair<*, *>, requestCode: Int) : this(
        1,
        owner,
        requestCode,
        payload
    )

    override fun run() {
        when (mode) {
            0 -> {
                val registry: f.d_2 = owner as j_2.g
                val result = payload as g.a_2.a_3
                val value = result.a
                // An unmapped request code drops the value without effect.
                val key = registry.a.get(requestCode) as String?
                if (key != null) {
                    val entry = registry.e[key] as f.d_2.a_2?
                    if (entry != null && entry.a != null) {
                        val callback: f.a_2 = entry.a
                        // The callback fires only when the key was still in d; remove returning
                        // false skips it.
                        if (registry.d.remove(key)) {
                            callback.a(value)
                        }
                    } else {
                        // With no callback, the value is kept in f_4 under its key.
                        registry.g.remove(key)
                        registry.f_4.put(key, value)
                    }
                }
            }

            else -> {
                val listener = owner as z2.a1_2.a_2
                val pair = payload as Pair<*, *>
                listener.`this$0`.h.I(pair.first as Int, pair.second as j3.v_2.b_2, requestCode)
            }
        }
    }
}
