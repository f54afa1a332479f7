/*
 * Receives each new combined constraint state for a WorkSpec passed to listen.
 */
package work.constraints

import model.WorkSpec

fun interface ConstraintsCallback {
    fun onConstraintStateChanged(workSpec: WorkSpec, state: ConstraintState)
}
