package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.adapters.CallModelAdapter
import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import databinding.FragmentFakeCallBinding
import kotlin.jvm.internal.k_2
import navigation.addBackPressedCallback
import navigation.showAdOrRun
import navigation.showNativeAd
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.BaseFragment
import app.viewmodel.CallViewModel

class FakeCallListFragment : BaseFragment<FragmentFakeCallBinding>() {
    /**
     * Created on first access and kept by the fragment, so the same adapter is reattached whenever
     * the view is rebuilt.
     */
    private val adapter by lazy {
        CallModelAdapter(::onModelClick, ::onAddNewClick)
    }

    private val viewModel: CallViewModel by viewModel()

    override fun setUpViews() {
        // Tied to the view's lifecycle, so the observer is dropped with the view and a rebuilt
        // view does not add a second one.
        viewModel.callModels.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()

        binding!!.toolBar.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        addBackPressedCallback { findNavController().popBackStack() }

        binding!!.toolBar.tvTitle.text = getString(R.string.title_fake_call)

        binding!!.rvFakeCall.adapter = adapter
        // Three columns per row.
        binding!!.rvFakeCall.layoutManager = GridLayoutManager(requireContext(), 3)

        // Analytics event for opening the list
        k_2.e0(requireContext(), "osv_list_model", null, 12)

        showNativeAd("banner_category", "native_category", binding!!.banner, binding!!.nativeAdView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The other methods read binding with !!, so they rely on it being set here first.
        val fakeCallBinding = FragmentFakeCallBinding.inflate(layoutInflater)
        binding = fakeCallBinding
        return fakeCallBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a pushed screen logs another screen_view.
        AnalyticsHolder(requireContext()).get().logger().logEvent(
            bundleOf(
                "screen_name" to "FakeCallListFragment",
                "screen_class" to "FakeCallListFragment"
            ),
            "screen_view"
        )
    }

    private fun onModelClick(model: CallModel) {
        k_2.e0(requireContext(), "osv_list_model", null, 12)
        // REMOTE models log their own tracking key; every other model logs the shared
        // "click_model_local".
        if (model.location == CallModel.REMOTE) {
            k_2.e0(requireContext(), model.tracking, null, 12)
        } else {
            k_2.e0(requireContext(), "click_model_local", null, 12)
        }
        // The state returned by showAdOrRun is written back, so the next click starts from it.
        adState().update(
            showAdOrRun("full_category", adState().current()) {
                // The navigation is passed to showAdOrRun as a callback instead of being called
                // directly here.
                findNavController().navigate(
                    FakeCallListFragmentDirections.callFragmentToSettingCall(
                        model
                    ), viewModel.getAnimation()
                )
            }
        )
    }

    private fun onAddNewClick() {
        k_2.e0(requireContext(), "click_add_new", null, 12)
        adState().update(
            showAdOrRun("full_home", adState().current()) {
                findNavController().navigate(
                    FakeCallListFragmentDirections.homeCallFragmentToAddEdit(),
                    viewModel.getBackAnimation(),
                )
            }
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
