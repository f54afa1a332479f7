/*
 * Shows a list of crack-screen effects and wires the toolbar, back handling, a toggle switch, a
 * banner ad and analytics events around it. The view model's crackScreens stream feeds the
 * adapter, and tapping an item opens the detail screen with that item as its argument. Item taps
 * and back presses both pass the current canShowAd value into an ad helper and store the value it
 * returns with setCanShowAd.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.adapters.CrackScreenAdapter
import analytics.logEvent
import com.google.firebase.analytics.FirebaseAnalytics
import ui.binding.FragmentCrackListBinding
import app.listeners.FragmentClickListener
import app.listeners.OnboardingClickDispatcher
import app.navigation.addBackPressedCallback
import app.navigation.isOverlayServiceRunning
import app.navigation.loadBanner
import app.navigation.navigate
import app.navigation.showAdOrRun
import app.navigation.showBackAd
import app.screen.BaseFragment
import app.screen.CrackDetailFragmentArgs
import app.screen.SwitchCheckListener
import app.viewmodel.CrackScreenViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen

class CrackListFragment : BaseFragment<FragmentCrackListBinding>() {

    /**
     * Obtained through Koin's viewModel delegate, which supplies the crack list and the repository
     * flag read in showConnectionState.
     */
    private val crackViewModel: CrackScreenViewModel by viewModel()

    /**
     * Lazy, so one adapter instance is both attached to the list and fed by the observer.
     */
    private val adapter: CrackScreenAdapter by lazy {
        CrackScreenAdapter(::onCrackScreenClick)
    }

    override fun setUpViews() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each
        // emission replaces the whole list through submitList.
        crackViewModel.crackScreens.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding.list.adapter = adapter
        binding.toolbar.backButton.setOnClickListener(OnboardingClickDispatcher(this, 11))
        // The system back action runs onBackClick, so it logs and goes through the back-ad gate.
        addBackPressedCallback {
            onBackClick()
        }
        binding.toolbar.toolbarTitle.text = getString(R.string.title_crack_screen)

        binding.toolbar.guidelineButton.apply {
            isVisible = true
        }
        binding.toolbar.guidelineButton.setOnClickListener(FragmentClickListener(this, 15))

        // The remove-crack row is only shown while the overlay service is active and enabled
        if (requireContext().let { Settings.canDrawOverlays(it) }) {
            // When overlay permission is missing this branch is skipped, and the row keeps the
            // visibility set in the layout.
            binding.content.visibility = if (isOverlayServiceRunning() &&
                crackViewModel.repository.getServiceCrackKey()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.toggle.setOnCheckedChangeListener(SwitchCheckListener(this, 1))

        val activity = requireActivity()
        val bannerContainer = binding.adContainer
        loadBanner(activity, bannerContainer, "banner_category")
        logEvent(requireContext(), "osv_crack_screen")
    }

    private fun onCrackScreenClick(item: CrackScreen) {
        logEvent(
            requireContext(),
            "click_detailed_crack_screen",
            mapOf("effect_id" to item.id.toString())
        )
        // Whatever showAdOrRun returns becomes the new canShowAd value.
        viewModel.setCanShowAd(
            showAdOrRun(
                "full_category",
                viewModel.canShowAd()
            ) {
                // The arguments are built inside this lambda, so they are only created if
                // showAdOrRun runs it.
                navigate(
                    R.id.crackDetailFragment,
                    CrackDetailFragmentArgs(item).toBundle()
                )
            }
        )
    }

    fun onBackClick() {
        logEvent(requireContext(), "click_back_list_crack")
        // Uses the same pattern as item clicks, with homeFragment as the destination.
        viewModel.setCanShowAd(
            showBackAd(viewModel.canShowAd(), R.id.homeFragment)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and no parent, then stores the binding
        // in _binding before returning its root.
        return FragmentCrackListBinding.inflate(layoutInflater).also { _binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the detail screen logs screen_view again.
        val tracker = FirebaseAnalytics.getInstance(requireContext())
        tracker
            .logEvent(
                "screen_view",
                bundleOf(
                    "screen_name" to "CrackListFragment",
                    "screen_class" to "CrackListFragment"
                )
            )
    }
}
