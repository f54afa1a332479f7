/*
 * Shows a three-column grid of call models from CallViewModel and turns taps into analytics events
 * and navigation. onCreateView sets binding, setUpViews streams the callModels list into the
 * adapter, and showConnectionState wires the toolbar, back handling, the grid and the ad slot. A
 * model tap goes to the waiting screen and the add-new tile goes to the add screen, each through
 * showAdOrRun. Both store showAdOrRun's result with the inherited viewModel's setCanShowAd, so
 * whether an ad may show carries over from one tap to the next.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.adapters.CallModelAdapter
import analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import databinding.FragmentFakeCallBinding
import app.navigation.addBackPressedCallback
import app.navigation.loadNativeOrBanner
import app.navigation.navigate
import app.navigation.popBackStack
import app.navigation.showAdOrRun
import app.screen.WaitingForListenFragmentArgs
import com.google.firebase.analytics.FirebaseAnalytics
import com.valdetra.broken.screen.diamond.bg.data.model.VideoCallStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.BaseFragment
import app.viewmodel.CallViewModel

class FakeCallListFragment : BaseFragment<FragmentFakeCallBinding>() {
    /**
     * Built on first use and then kept for the fragment's lifetime, so a recreated view reuses the
     * same adapter; the two member references become its add-new and model click callbacks.
     */
    private val adapter by lazy {
        CallModelAdapter(::onAddNewClick, ::onModelClick)
    }

    private val callViewModel: CallViewModel by viewModel()

    override fun setUpViews() {
        // Observing with viewLifecycleOwner stops list updates once the view is destroyed, even
        // though the fragment and adapter live on.
        callViewModel.callModels.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()

        binding.toolBar.backButton.setOnClickListener {
            popBackStack()
        }

        addBackPressedCallback { popBackStack() }

        binding.toolBar.toolbarTitle.text = getString(R.string.title_fake_call)

        binding.rvFakeCall.adapter = adapter
        // The span count of 3 gives three models per row.
        binding.rvFakeCall.layoutManager = GridLayoutManager(requireContext(), 3)

        // Analytics event for opening the list
        logEvent(requireContext(), "osv_list_model")

        loadNativeOrBanner("banner_category", "native_category", binding.banner, binding.nativeAdView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The other methods read binding, so they rely on it being set here first.
        val fakeCallBinding = FragmentFakeCallBinding.inflate(layoutInflater)
        binding = fakeCallBinding
        return fakeCallBinding.root
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "FakeCallListFragment",
                "screen_class" to "FakeCallListFragment"
            )
        )
    }

    private fun onModelClick(model: CallModel) {
        logEvent(requireContext(), "osv_list_model")
        // Remote models log their own tracking string as the event name, so each one can be
        // counted separately; every other location shares one fixed local event.
        if (model.location == CallModel.REMOTE) {
            logEvent(requireContext(), model.tracking)
        } else {
            logEvent(requireContext(), "click_model_local")
        }
        // showAdOrRun gets the current ad flag and the navigation as its action, and the value it
        // returns becomes the new flag; the waiting screen receives the tapped model, index 0 and
        // the INCOMING status.
        viewModel.setCanShowAd(
            showAdOrRun("full_category", viewModel.canShowAd()) {
                navigate(
                    R.id.waitingForListenFragment,
                    WaitingForListenFragmentArgs(model, 0, VideoCallStatus.INCOMING).toBundle()
                )
            }
        )
    }

    private fun onAddNewClick() {
        logEvent(requireContext(), "click_add_new")
        // Same ad-then-navigate pattern as a model tap, but under the "full_home" placement key
        // and with no arguments for the add screen.
        viewModel.setCanShowAd(
            showAdOrRun("full_home", viewModel.canShowAd()) {
                navigate(R.id.addNewCallModelFragment)
            }
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
