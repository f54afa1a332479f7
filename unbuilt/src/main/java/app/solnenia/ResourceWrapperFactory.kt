/*
 * Creates a new ResourceWrapper around the host context's resources on every call.
 */
package app.solnenia

internal class ResourceWrapperFactory(val host: ContextHolder2) : () -> ResourceWrapper {
    override fun invoke() = ResourceWrapper(host.context.resources)
}
