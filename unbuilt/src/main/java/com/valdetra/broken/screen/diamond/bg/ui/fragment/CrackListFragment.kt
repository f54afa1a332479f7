package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.adapters.CrackScreenAdapter
import analytics.AnalyticsHolder
import binding.FragmentCrackListBinding
import app.listeners.FragmentClickListener
import app.listeners.OnboardingClickDispatcher
import navigation.addBackPressedCallback
import navigation.isOverlayServiceRunning
import navigation.loadBanner
import navigation.showAdOrRun
import navigation.showBackAd
import app.screen.BaseFragment
import app.screen.SwitchCheckListener
import app.viewmodel.CrackScreenViewModel
import kotlin.jvm.internal.k_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen

class CrackListFragment : BaseFragment<FragmentCrackListBinding>() {

    private val viewModel: CrackScreenViewModel by viewModel()

    private val adapter: CrackScreenAdapter by lazy {
        // Created once per fragment instance, so the same adapter is reattached whenever the view
        // is recreated.
        CrackScreenAdapter(::onCrackScreenClick)
    }

    override fun setUpViews() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view never gets duplicate observers.
        viewModel.crackScreens.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding.rvCrackScreen.adapter = adapter
        binding.toolBar.backButton.setOnClickListener(OnboardingClickDispatcher(this, 11))
        // System back goes through onBackClick, so it logs the same event and takes the same ad
        // path as in-app back.
        addBackPressedCallback(this) {
            onBackClick()
        }
        binding.toolBar.toolbarTitle.text = getString(R.string.title_crack_screen)

        binding.toolBar.btnGuideline.apply {
            isVisible = true
        }
        binding.toolBar.btnGuideline.setOnClickListener(FragmentClickListener(this, 15))

        // The remove-crack row is only shown while the overlay service is active and enabled
        if (requireContext().let { Settings.canDrawOverlays(it) }) {
            // Without overlay permission the row keeps its layout visibility; with it, it shows
            // only when the service runs and the stored key is true.
            binding.llRemoveCrack.visibility = if (isOverlayServiceRunning() &&
                viewModel.repository.getServiceCrackKey()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.switchRemoveCrack.setOnCheckedChangeListener(SwitchCheckListener(this, 1))

        val activity = requireActivity()
        val bannerContainer = binding.banner
        loadBanner(activity, bannerContainer, "banner_category")
        k_2.e0(requireContext(), "osv_crack_screen", null, 12)
    }

    private fun onCrackScreenClick(item: CrackScreen) {
        k_2.e0(
            requireContext(),
            "click_detailed_crack_screen",
            mapOf("effect_id" to item.id.toString()),
            8
        )
        navigator().navigate(
            showAdOrRun(
                "full_category",
                navigator().currentDestinationId()
            ) {
                // The directions are built inside this lambda, so they are only created if
                // showAdOrRun runs it.
                CrackListFragmentDirections.actionCrackListToCrackDetail(
                    item.id,
                    item.title,
                    item.createdWebLink
                )
            }
        )
    }

    fun onBackClick() {
        k_2.e0(requireContext(), "click_back_list_crack", null, 12)
        navigator().navigate(
            showBackAd(navigator().currentDestinationId(), R.id.homeFragment)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored before returning the root, so later setup can use it.
        return FragmentCrackListBinding.inflate(layoutInflater).also { _binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the detail screen logs another screen_view.
        val tracker = AnalyticsHolder(requireContext()).tracker()
        tracker
            .logger()
            .logEvent(
                bundleOf(
                    "screen_name" to "CrackListFragment",
                    "screen_class" to "CrackListFragment"
                ),
                "screen_view"
            )
    }
}
