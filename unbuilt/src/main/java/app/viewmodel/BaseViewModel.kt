package app.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    /**
     * Disposes every tracked subscription on destroy; final so no subclass can skip it.
     */
    public final override fun onCleared() {
        disposables.clear()
    }
}
