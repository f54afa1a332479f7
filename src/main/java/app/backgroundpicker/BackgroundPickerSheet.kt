/*
 * Shows a two-column grid of backgrounds in a bottom sheet, loads them from one of two view models
 * chosen by the type argument, and hands a tapped item to that same view model before closing.
 * onViewCreated attaches the adapter first, then starts the fetch and observes the matching
 * LiveData, so each new list replaces the grid contents. The click handler and the fetch both read
 * selectedType, so they always use the same view model. An optional callback runs after every
 * dismissal.
 */
package app.backgroundpicker

import app.adapters.BackgroundAdapter
import analytics.logEvent
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.DialogBackgroundBinding
import app.viewmodel.BackgroundSearchViewModel
import app.viewmodel.GunViewModel

/**
 * The "type_wallpaper" argument picks the data source. "gun" uses GunViewModel; any other value uses
 * BackgroundSearchViewModel keyed by that type, and a missing type is passed as "".
 */
class BackgroundPickerSheet : BottomSheetDialogFragment() {

    /**
     * Called from onDismiss after the superclass has handled the dismissal, including the
     * dismissal that follows a selection.
     */
    var onDismissListener: (() -> Unit)? = null

    private var _binding: DialogBackgroundBinding? = null

    /**
     * Scoped to the activity, so a selection made here stays in the view model after the sheet is
     * gone, while gunViewModel below lives only as long as this sheet.
     */
    private val defaultViewModel: BackgroundSearchViewModel by viewModel(ownerProducer = { requireActivity() })
    private val gunViewModel: GunViewModel by viewModel()

    /**
     * Read from the arguments on first access only, so later changes to the arguments are not
     * seen.
     */
    val selectedType: String? by lazy {
        arguments?.getString("type_wallpaper")
    }

    private val backgroundAdapter by lazy {
        BackgroundAdapter {
            if (selectedType == "gun") {
                logEvent(
                    requireContext(), "change_background",
                    mapOf("background_id" to it.id.toString())
                )
                gunViewModel.selectBackground(it)
            } else {
                defaultViewModel.selectBackground(selectedType ?: "", it)
            }
            // Closes the sheet after either branch, which in turn fires onDismissListener.
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBackgroundBinding.inflate(layoutInflater)
        return _binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding!!.rvBackgrounds.layoutManager = GridLayoutManager(requireContext(), 2)
        _binding!!.rvBackgrounds.adapter = backgroundAdapter

        if (selectedType == "gun") {
            gunViewModel.fetchBackgrounds()
        } else {
            defaultViewModel.fetchBackgrounds(selectedType ?: "")
        }

        if (selectedType == "gun") {
            gunViewModel.backgrounds.observe(viewLifecycleOwner) {
                backgroundAdapter.submitList(it)
            }
        } else {
            defaultViewModel.backgrounds.observe(viewLifecycleOwner) {
                backgroundAdapter.submitList(it)
            }
        }
    }
}
