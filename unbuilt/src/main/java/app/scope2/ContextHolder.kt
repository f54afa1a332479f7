/*
 * Declares a contract for any object that exposes an AppContext through a read-only property.
 */
package app.scope2

import core.AppContext

interface ContextHolder {
    val context: AppContext
}
