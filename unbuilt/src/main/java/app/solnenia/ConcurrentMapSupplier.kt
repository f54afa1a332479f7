/*
 * Each call returns a new, empty ConcurrentHashMap with untyped keys and values.
 */
package app.solnenia

import java.util.concurrent.ConcurrentHashMap

object ConcurrentMapSupplier: () -> ConcurrentHashMap<Any, Any> {
    override fun invoke() = ConcurrentHashMap<Any, Any>()
}
