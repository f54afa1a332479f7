/*
 * Gives subclasses one lifecycle path. onCreateView inflates the subclass binding and keeps it,
 * then onViewCreated calls setupListeners before observeViewModel, so observers can rely on
 * listeners and views already being set up. onDestroyView drops the binding again.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Base of the language/onboarding module's fragments: binding, listeners, observers. */
abstract class BaseFragment : Fragment() {

    var binding: ViewBinding? = null

    abstract fun createBinding(): ViewBinding

    open fun setupListeners() {
    }

    open fun observeViewModel() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createBinding().also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    /**
     * Clearing binding stops the fragment from holding the old view hierarchy. Subclasses that
     * cast binding may only do so between onCreateView and onDestroyView, since it is null outside
     * that window.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
