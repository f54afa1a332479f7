/*
 * Shows a two-column grid of bug items fed by a view-model list, and routes taps and back presses
 * through ad-gated navigation. onCreateView inflates the layout into _binding, which setUpViews
 * and showConnectionState then use. setUpViews feeds the list into the shared adapter, while
 * showConnectionState wires the toolbar, back handling, grid, toggle, remove option and ad slot.
 * Back, guideline and item taps log an analytics event first, and ad-gated calls store their
 * returned flag through viewModel.setCanShowAd so the next attempt sees it.
 */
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
import analytics.logEvent
import app.backgroundpicker.CrackGuidelineDialog
import app.screen.BaseFragment
import app.screen.BugInsectDetailFragmentArgs
import app.screen.SwitchCheckListener
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import com.google.firebase.analytics.FirebaseAnalytics
import ui.binding.FragmentBugInsectListBinding
import app.navigation.addBackPressedCallback
import app.navigation.isOverlayServiceRunning
import app.navigation.loadNativeOrBanner
import app.navigation.navigate
import app.navigation.showAdOrRun
import app.navigation.showBackAd
import app.navigation.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.BugInsectViewModel
import app.viewmodel.CrackScreenViewModel

class BugInsectListFragment : BaseFragment<FragmentBugInsectListBinding>() {
    private val bugInsectViewModel by viewModel<BugInsectViewModel>()
    private val crackViewModel by viewModel<CrackScreenViewModel>()

    /**
     * Lazy, so one adapter instance serves the whole fragment; its click lambda forwards the
     * tapped item to onBugInsectSelect.
     */
    private val adapter: BugInsectAdapter by lazy {
        BugInsectAdapter {
            onBugInsectSelect(it)
        }
    }

    override fun setUpViews() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each emitted
        // list replaces the one shown.
        bugInsectViewModel.bugInsects.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding.apply {
            toolbar.backButton.setOnClickListener {
                navigateHome()
            }

            // The toolbar back button and system back both go through navigateHome, so both paths
            // log and ad-gate the same way.
            addBackPressedCallback {
                navigateHome()
            }

            toolbar.apply {
                toolbarTitle.text = getString(R.string.title_bug_insect_list)
                guidelineButton.isVisible = true
                guidelineButton.setOnClickListener {
                    showGuideline()
                }
            }

            // Span count 2 gives two items per row.
            list.layoutManager = GridLayoutManager(requireContext(), 2)
            list.adapter = adapter

            // Turning the toggle off removes the running bugs and disables it (SwitchCheckListener 0).
            toggle.setOnCheckedChangeListener(SwitchCheckListener(this@BugInsectListFragment, 0))
            // The remove option is shown only while the overlay service runs with the crack effect turned off
            if (Settings.canDrawOverlays(requireContext())) {
                // Example: service running and service_crack_key stored false gives isGone false,
                // so the option shows; with the key never written it defaults to true and the
                // option hides. Without overlay permission this line is skipped and the layout's
                // own visibility stays.
                llRemoveBugInsect.isGone = !(isOverlayServiceRunning() &&
                    !crackViewModel.repository.localDataSource.appPreferences.sharedPreferences
                        .getBoolean("service_crack_key", true))
            }
            loadNativeOrBanner("banner_category", "native_category", banner, nativeAd)

            logEvent(requireContext(), "osv_bugs_screen")
        }
    }

    fun navigateHome() {
        logEvent(requireContext(), "click_back_list_bugs")
        // showBackAd gets the current flag and the home destination; whatever it returns becomes
        // the new flag.
        viewModel.setCanShowAd(showBackAd(viewModel.canShowAd(), R.id.homeFragment))
    }

    /** "?": the how-it-works dialog; "got it" logs click_got_it_list_bugs. */
    private fun showGuideline() {
        logEvent(requireContext(), "click_question_list_bugs", mapOf("screen_id" to "list bugs"))
        showDialog(
            CrackGuidelineDialog().apply {
                onGotItClick = {
                    logEvent(requireContext(), "click_got_it_list_bugs", mapOf("screen_id" to "list bugs"))
                }
            },
            "GuidelineCrackDialog"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and no parent, storing the binding
        // before returning its root.
        return FragmentBugInsectListBinding.inflate(layoutInflater).also { _binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen_view with the
        // class name as both screen_name and screen_class.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf("screen_name" to "BugInsectListFragment", "screen_class" to "BugInsectListFragment")
        )
    }

    private fun onBugInsectSelect(bugInsect: BugInsectWithTimer) {
        logEvent(requireContext(), "click_detailed_bugs_screen", mapOf("bug_id" to bugInsect.bugInsect.name))
        // Uses the "full_category" placement; as with back navigation, the result of showAdOrRun
        // replaces the stored ad flag.
        viewModel.setCanShowAd(showAdOrRun("full_category", viewModel.canShowAd()) {
            // The arguments are built when the ad flow finishes, from the tapped bug.
            navigate(R.id.bugInsectDetailFragment, BugInsectDetailFragmentArgs(bugInsect).toBundle())
        })
    }
}
