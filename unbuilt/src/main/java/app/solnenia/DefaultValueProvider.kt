/*
 * Hands back the shared DefaultValues.DEFAULT value each time it is called.
 */
package app.solnenia

internal object DefaultValueProvider : () -> Any {
    override fun invoke(): Any {
        return DefaultValues.DEFAULT
    }
}
