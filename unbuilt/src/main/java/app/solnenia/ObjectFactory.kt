/*
 * Builds a new DefaultComponent on every call, as a no-argument factory.
 */
package app.solnenia

internal object ObjectFactory : () -> Any {
    override fun invoke(): Any {
        return DefaultComponent()
    }
}
