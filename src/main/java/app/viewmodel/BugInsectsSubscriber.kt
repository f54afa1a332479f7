/*
 * Puts the emitted list into BugInsectViewModel.bugInsects with setValue, so it must run on the
 * main thread.
 */
package app.viewmodel

import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect
import io.reactivex.rxjava3.functions.Consumer

// Subscriber for Bug & Insects
class BugInsectsSubscriber<T : Any>(val viewModel: BugInsectViewModel) : Consumer<T> {
    override fun accept(bugInsects: T) {
        viewModel.bugInsects.value = bugInsects as List<BugInsect>
    }
}
