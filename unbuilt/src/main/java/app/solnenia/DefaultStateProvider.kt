/*
 * Returns the DefaultState object each time it is invoked.
 */
package app.solnenia

object DefaultStateProvider : () -> DefaultState {
    override fun invoke() = DefaultState
}
