/*
 * Wraps the activity's reportFullyDrawn call as a no-argument Kotlin function value.
 */
package app.dispatch

import app.dispatch.j_2

class ReportFullyDrawnAction(val activity: j_2) : () -> Unit {
    override fun invoke() {
        activity.reportFullyDrawn()
    }
}
