/*
 * Merges several constraint-state flows into one. Whenever a source emits, it emits the first
 * non-Unconstrained state in argument order, or Unconstrained if every source is unconstrained.
 */
package work.constraints

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class ConstraintStateFlow(
    private vararg val flows: Flow<ConstraintState>
) : Flow<ConstraintState> {
    override suspend fun collect(collector: FlowCollector<ConstraintState>) {
        combine(*flows) { flows ->
            flows.firstOrNull { it != ConstraintState.Unconstrained }
                ?: ConstraintState.Unconstrained
        }.collect(collector)
    }
}
