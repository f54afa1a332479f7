/*
 * Base screen that holds a view binding while its view exists and runs a fixed start-up sequence.
 * onCreateView inflates and stores the binding. onViewCreated then checks connectivity before it
 * calls the subclass's setUpViews, and onDestroyView drops the binding.
 */
package app.screen

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.backgroundpicker.ConnectionStateDialog
import app.util.isConnected
import app.viewmodel.NotificationViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Subclasses set binding and override setUpViews; binding is null outside the view's lifetime.
 * A screen supplies its binding either by overriding inflateBinding, or in its own onCreateView by
 * setting `binding` or `_binding` (both name the same field).
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {

    var _binding: T? = null
    /**
     * Reading binding while _binding is null throws NullPointerException, so code that can run
     * after onDestroyView should read _binding with safe calls, as the bomb callbacks do.
     */
    var binding: T
        get() = _binding!!
        set(value) {
            _binding = value
        }
    val viewModel: NotificationViewModel by activityViewModel()

    /**
     * The default throws, so a subclass that overrides neither this nor onCreateView fails as soon
     * as its view is created.
     */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T =
        throw IllegalStateException("${javaClass.simpleName}: override inflateBinding or onCreateView")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, container).also { _binding = it }.root

    open fun setUpViews() {
    }

    open fun showConnectionState() {
        val statusBar = Color.parseColor("#F1F2F6")
        activity?.window?.statusBarColor = statusBar
        activity?.window?.navigationBarColor = statusBar
        // This branch runs only when offline: it cancels notification id 10 and may show the
        // connection dialog. When online, only the bar colours change.
        if (!requireContext().isConnected) {
            val notificationManager =
                requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(10)

            activity?.run {
                // The dialog is offered only while the activity-scoped view model's shownCount is
                // below 3.
                if (viewModel.shownCount < 3) {
                    val dialog = ConnectionStateDialog.getInstance()
                    val shown = supportFragmentManager
                        .findFragmentByTag("DialogConnectionStateBinding") as? ConnectionStateDialog
                    // Show the dialog only if it is not already attached
                    if (shown?.isAdded != true) {
                        dialog.show(
                            supportFragmentManager,
                            "DialogConnectionStateBinding"
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * This method is final, so every screen keeps the same order: the connection check runs before
     * setUpViews.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showConnectionState()
        setUpViews()
    }
}
