/*
 * Checks and watches the constraints a WorkSpec declares through a fixed list of controllers, each
 * built on one of the given trackers. areAllConstraintsMet takes a one-off reading of each
 * relevant tracker's system state. listen instead collects the tracked flows of the relevant
 * controllers, merged by ConstraintStateFlow, and reports each merged state until the returned job
 * is cancelled.
 */
package work.constraints

import androidx.work.Logger
import controllers.BatteryChargingController
import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConnectedController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.NetworkUnmeteredController
import controllers.StorageNotLowController
import flows.FlowUtils
import kotlin.jvm.internal.j0_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.WorkSpec
import tracking.Trackers

private val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

class WorkConstraintsTracker(
    trackers: Trackers,
) {
    // Four of the seven controllers share trackers.network. A spec consults only the controllers
    // whose hasConstraint is true.
    val constraintControllers: List<ConstraintController<*>> = listOf(
        BatteryChargingController(trackers.batteryCharging),
        BatteryNotLowController(trackers.batteryNotLow),
        StorageNotLowController(trackers.storageNotLow),
        NetworkConnectedController(trackers.network),
        NetworkUnmeteredController(trackers.network),
        NetworkNotRoamingController(trackers.network),
        NetworkMeteredController(trackers.network),
    )

    fun areAllConstraintsMet(workSpec: WorkSpec): Boolean {
        val constraintsNotMet = constraintControllers.filter { controller ->
            @Suppress("UNCHECKED_CAST")
            controller as ConstraintController<Any?>
            // The cast lets the tracker's reading be passed to isConstrained. A controller blocks
            // the work only if the spec declares its constraint and the current reading constrains
            // it; for example, a spec that requires charging, read while unplugged, yields
            // [BatteryChargingController] and a result of false.
            controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.readSystemState())
        }

        if (constraintsNotMet.isNotEmpty()) {
            val constraints = constraintsNotMet.joinToString(", ") {
                it::class.java.simpleName
            }
            Logger.get().a(TAG, "Work ${workSpec.id} constrained by $constraints")
        }
        return constraintsNotMet.isEmpty()
    }
}

fun WorkConstraintsTracker.listen(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintsCallback,
): Job {
    val job = j0_2.b()
    // The launched coroutine runs under the returned job, so cancelling that job stops the
    // collection below.
    val trackScope = CoroutineScope(dispatcher + job)
    trackScope.launch {
        // Controllers for constraints the spec doesn't declare contribute no flow.
        val flows = constraintControllers
            .filter { it.hasConstraint(spec) }
            .map { controller ->
                controller.track()
            }

        FlowUtils.wrap(ConstraintStateFlow(*flows.toTypedArray()))
            .collect { listener.onConstraintStateChanged(spec, it) }
    }
    return job
}
