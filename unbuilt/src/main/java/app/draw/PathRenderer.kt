package app.draw

import android.graphics.Path
import e7.h_2
import app.solnenia.cc_2
import app.draw.u_2
import java.util.concurrent.TimeUnit

class PathRenderer {
    var source: Any? = null

    constructor(value: cc_2) {
        source = value
    }

    constructor(timeUnit: TimeUnit) {
        initWithUnit(timeUnit)
    }

    constructor(kind: Int) {
        // 2 leaves the source unset, 4 uses minutes, any other value starts an empty list
        when (kind) {
            2 -> Unit
            4 -> initWithUnit(TimeUnit.MINUTES)
            else -> source = ArrayList<u_2>()
        }
    }

    private fun initWithUnit(timeUnit: TimeUnit) {
        source = ep.j_2(dp.e_2.i, timeUnit)
    }

    // Applies the start, end and offset values of every shown entry to the path, last entry first
    fun applyTransforms(path: Path) {
        // Requires source to hold a list of u_2, as only the Int constructor's default branch
        // sets; any other source fails this cast.
        for (item in (source as List<u_2?>).asReversed()) {
            if (item != null && !item.a) {
                // Start and end are scaled by 1/100 and offset by 1/360, so 50 becomes 0.5 and 180
                // becomes 0.5.
                h_2.a(
                    path, item.d.l() / 100.0f,
                    item.e.l() / 100.0f, item.f.l() / 360.0f
                )
            }
        }
    }
}
