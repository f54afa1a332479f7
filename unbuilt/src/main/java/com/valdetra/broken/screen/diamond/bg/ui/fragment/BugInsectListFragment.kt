package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.BugInsectAdapter
import analytics.AnalyticsProvider
import app.screen.BaseFragment
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import databinding.FragmentBugInsectListBinding
import extensions.addBackPressedCallback
import extensions.isOverlayServiceRunning
import extensions.navigate
import extensions.showAdOrRun
import extensions.showBackAd
import extensions.showNativeAd
import kotlin.jvm.internal.k_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.BugInsectViewModel
import app.viewmodel.CrackScreenViewModel

class BugInsectListFragment : BaseFragment<FragmentBugInsectListBinding>() {
    private val bugInsectViewModel by viewModel<BugInsectViewModel>()
    private val settingsViewModel by viewModel<CrackScreenViewModel>()

    /**
     * Lazy, so one adapter and one click handler serve this fragment instance.
     */
    private val adapter: BugInsectAdapter by lazy {
        BugInsectAdapter {
            onBugInsectSelect(it)
        }
    }

    override fun setUpViews() {
        // Tied to the view lifecycle so the observer is dropped when the view is destroyed.
        bugInsectViewModel.bugInsects.observe(viewLifecycleOwner) {
            adapter.addItems(it)
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding.apply {
            toolBar.backButton.setOnClickListener {
                navigateHome()
            }

            // System back and the toolbar back button share one path, so both log the event and
            // may show the back ad.
            addBackPressedCallback {
                navigateHome()
            }

            toolBar.apply {
                toolbarTitle.text = getString(R.string.title_bug_insect_list)
                btnGuideline.isVisible = true
                btnGuideline.setOnClickListener {
                    navigate(R.id.introFragment)
                }
            }

            rvBugs.layoutManager = GridLayoutManager(requireContext(), 2)
            rvBugs.adapter = adapter

            // The toggle reaches the view model only while overlay permission is granted and the
            // service runs; otherwise the switch moves but nothing is saved.
            switchRemoveBugInsect.setOnCheckedChangeListener { _, isChecked ->
                if (Settings.canDrawOverlays(requireContext())) {
                    if (isOverlayServiceRunning()) {
                        settingsViewModel.shouldCrackScreen(enabled = isChecked)
                    }
                }
            }
            // The remove option is shown only while the overlay service runs with the crack effect turned off
            if (Settings.canDrawOverlays(requireContext())) {
                // A missing preference reads as true, so the option stays hidden until the crack
                // effect has been switched off; without overlay permission the layout's own
                // visibility is kept.
                llRemoveBugInsect.isGone = !(isOverlayServiceRunning() &&
                    !settingsViewModel.repository.localDataSource.appPreferences.sharedPreferences
                        .getBoolean("service_crack_key", true))
            }
            showNativeAd("banner_category", "native_category", banner, nativeAdView)

            k_2.e0(requireContext(), "osv_bugs_screen", null, 12)
        }
    }

    fun navigateHome() {
        k_2.e0(requireContext(), "click_back_list_bugs", null, 12)
        actionDispatcher().dispatch(showBackAd(actionDispatcher().state(), R.id.homeFragment))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentBugInsectListBinding.inflate(layoutInflater).also { _binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsProvider(requireContext()).get().logger().logEvent(
            bundleOf("screen_name" to "BugInsectListFragment", "screen_class" to "BugInsectListFragment"),
            "screen_view"
        )
    }

    private fun onBugInsectSelect(bugInsect: BugInsectWithTimer) {
        k_2.e0(requireContext(), "click_detailed_bugs_screen", mapOf("bug_id" to bugInsect.bugInsect.name), 8)
        actionDispatcher().dispatch(showAdOrRun("full_category", actionDispatcher().state()) {
            // The position is looked up when the ad flow finishes, from the adapter's current
            // list, not when the item was tapped.
            navigate(R.id.destination_bug_insects, Bundle().apply { putInt("position", adapter.getItemPosition(bugInsect)) })
        })
    }
}
