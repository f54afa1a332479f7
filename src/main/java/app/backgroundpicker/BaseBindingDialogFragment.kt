/*
 * Builds dialog fragments around a view binding and fixes the order of their setup. A subclass
 * supplies createBinding and setupViews, and this class's final lifecycle overrides call them.
 * onCreateView builds the binding and prepares the dialog window, onViewCreated then runs
 * setupViews, and onStart applies the width setting, so setupViews can count on binding being set.
 */
package app.backgroundpicker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import app.navigation.setDialogWidthPercent

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Null until onCreateView sets it, and subclasses read it with !!, so they must only use it
     * from setupViews onward.
     */
    var binding: VB? = null

    abstract fun createBinding(): VB

    abstract fun setupViews()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = createBinding()

        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This runs in onCreateView because a window feature has to be requested before the
            // dialog's content is set.
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return binding!!.root
    }

    final override fun onStart() {
        super.onStart()
        setDialogWidthPercent(86)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Commits a plain transaction in place of the base show. If the state is already saved, the
     * IllegalStateException is printed and the dialog is not added.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
