/*
 * Shows a two-button confirmation for discarding changes. It extends DialogFragment directly, so
 * it inflates its own binding and sets its own width. The discard action comes from the
 * constructor or, when none was given, from an OnDiscardChangeFunction built around the parent
 * fragment. onViewCreated wires the buttons and makes the dialog non-cancelable.
 */
package app.backgroundpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.listeners.FragmentClickListener
import app.listeners.ViewClickDispatcher
import app.screen.OnDiscardChangeFunction
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment
import app.navigation.setDialogWidthPercent
import ui.binding.DialogButtonsBinding

class DiscardChangesDialog(private val onDiscard: OnDiscardChangeFunction? = null) : DialogFragment() {

    companion object {
        const val CODE = 0
    }

    /**
     * Null until onCreateView sets it. onViewCreated reads it with !!, so the order of those two
     * calls matters.
     */
    var binding: DialogButtonsBinding? = null

    // A dialog the system recreates has no callback: it discards on the screen that shows it.
    val onDiscardClick: () -> Any
        get() = onDiscard ?: OnDiscardChangeFunction(requireParentFragment() as AddNewCallModelFragment)

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The binding is inflated without a parent, and the dialog's window hosts the root view
        // that is returned.
        binding = DialogButtonsBinding.inflate(layoutInflater, null, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        setDialogWidthPercent(92)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding!!.positiveButton.setOnClickListener(ViewClickDispatcher(this, 7))
        binding!!.negativeButton.setOnClickListener(FragmentClickListener(this, 10))
        isCancelable = false
    }

}
