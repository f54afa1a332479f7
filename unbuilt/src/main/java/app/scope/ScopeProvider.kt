/*
 * Declares an interface for types that expose a shared TaskScope.
 */
package app.scope

import concurrency.TaskScope

interface ScopeProvider {
    val scope: TaskScope
}
