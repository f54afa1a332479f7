/*
 * Builds a new ContextHolder from the host's current context on each call.
 */
package app.solnenia

internal class ContextStateFactory(val host: ContextOwner) : () -> ContextHolder {
    override fun invoke() = ContextHolder(host.context)
}
