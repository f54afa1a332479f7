/*
 * Base view model that collects every subscription passed to disposeOnDestroy and disposes them
 * all when the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    /**
     * Final, so subclasses cannot skip the clear; clear() disposes everything but leaves the
     * container usable for later adds.
     */
    public final override fun onCleared() {
        disposables.clear()
    }
}

/** Keeps this subscription until [viewModel] is cleared. */
fun Disposable.disposeOnDestroy(viewModel: BaseViewModel) {
    viewModel.disposables.add(this)
}
