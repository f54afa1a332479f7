/*
 * Wraps a fixed ExtrasParameterHolder as a no-argument function that always returns it.
 */
package app.scopes

import viewmodelparameter.ExtrasParameterHolder

class ScopeProvider(val scope: ExtrasParameterHolder) : () -> ExtrasParameterHolder {

    override fun invoke() = scope
}
