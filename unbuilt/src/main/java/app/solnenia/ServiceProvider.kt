/*
 * Each call returns the result of provide() on the holder's service value.
 */
package app.solnenia

class ServiceProvider(private val serviceHolder: ServiceHolder) : () -> Any {
    override fun invoke() = serviceHolder.service.value.provide()
}
