/*
 * Completion action for CallViewModel.save; it fires finished with true.
 */
package app.viewmodel

import io.reactivex.rxjava3.functions.Action

class CallCompletionAction(val viewModel: CallViewModel) : Action {
    override fun run() {
        viewModel.finished.value = true
    }
}
