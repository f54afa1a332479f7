/*
 * Builds view models for a ViewModelProvider by resolving the configured class and qualifier from
 * a DependencyScope. The scope receives a provider of a parameter holder that combines the
 * optional parameters factory with the creation extras.
 */
package app.scopes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import parameter.ParameterHolder
import qualifier.DefinitionQualifier
import scope.DependencyScope
import viewmodelparameter.ExtrasParameterHolder

class ScopedViewModelFactory(
    val viewModelClass: KClass<out ViewModel>,
    val scope: DependencyScope,
    val qualifier: DefinitionQualifier?,
    val parametersFactory: (() -> ParameterHolder)?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // A new holder is built on each create call, so each view model gets the extras of its own
        // request.
        val foo = ScopeProvider(ExtrasParameterHolder(parametersFactory, extras))
        // modelClass is ignored in favour of viewModelClass. The cast to T is unchecked, so a
        // mismatch shows up where the caller uses the result, not here.
        return scope.resolve(foo, viewModelClass, qualifier) as T
    }
}
