/*
 * Extends ContextHolder so implementers must expose both an AppContext and an AppScope as
 * read-only properties.
 */
package app.scope2

import scopes.AppScope

interface ScopedContextHolder : ContextHolder {
    val scope: AppScope
}
