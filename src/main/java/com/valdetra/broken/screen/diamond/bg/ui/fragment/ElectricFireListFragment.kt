/*
 * Lists electric fire effects in a two-column grid fed by ElectricFireViewModel's electricFires
 * LiveData. A tile click logs an event, then passes the effect to the detail screen as an args
 * bundle through the "full_category" ad gate. Back goes home through showBackAd. Both ad paths
 * read the shared viewModel's canShowAd flag and store the call's result back as the new flag.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.adapters.ElectricFireAdapter
import analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.screen.BaseFragment
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire
import ui.binding.FragmentElectricFireListBinding
import app.backgroundpicker.ElectricFireGuidelineDialog
import app.navigation.addBackPressedCallback
import app.navigation.loadNativeOrBanner
import app.navigation.navigate
import app.navigation.showAdOrRun
import app.navigation.showBackAd
import app.navigation.showDialog
import app.screen.ElectricFireDetailFragmentArgs
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.ElectricFireViewModel

class ElectricFireListFragment : BaseFragment<FragmentElectricFireListBinding>() {

    /**
     * Resolved by Koin. It only supplies the effects list; the ad flag lives on the separate
     * viewModel member.
     */
    private val electricViewModel: ElectricFireViewModel by viewModel()

    /**
     * Lazy, so one adapter instance serves the fragment and is reattached to each new view's
     * RecyclerView. Clicks go to onElectricFireClick by method reference.
     */
    private val adapter: ElectricFireAdapter by lazy {
        ElectricFireAdapter(::onElectricFireClick)
    }

    override fun setUpViews() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. Each
        // emission hands the whole list to submitList, which replaces what the grid shows.
        electricViewModel.electricFires.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding.toolbar.backButton.setOnClickListener { navigateHome() }
        addBackPressedCallback { navigateHome() }
        binding.toolbar.toolbarTitle.text = getString(R.string.title_electric_list)
        binding.list.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
        }
        binding.list.adapter = adapter
        binding.toolbar.guidelineButton.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                logEvent(requireContext(), "click_question_mark_electric_fire")
                showDialog(ElectricFireGuidelineDialog().apply {
                    onGotItClick = { logEvent(requireContext(), "click_got_it_electric_fire") }
                }, null)
            }
        }
        loadNativeOrBanner(
            "banner_category",
            "native_category",
            binding.content,
            binding.nativeAd
        )

        // Logs an analytics event
        logEvent(
            requireContext(),
            "osv_electric_fire_touch"
        )
    }

    fun navigateHome() {
        val context = requireContext()
        logEvent(
            context,
            "click_back_electric_fire"
        )
        // The flag is a round trip: the current canShowAd value goes into showBackAd, and whatever
        // it returns becomes the value the next ad call reads.
        viewModel.setCanShowAd(
            showBackAd(
                viewModel.canShowAd(),
                R.id.homeFragment
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentElectricFireListBinding.inflate(
        layoutInflater
    ).also {
        binding = it
    }.root

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "ElectricFireListFragment",
                "screen_class" to "ElectricFireListFragment"
            )
        )
    }

    /** A tile: after the "full_category" ad gate, the detail of that effect. */
    private fun onElectricFireClick(electricFire: ElectricFire) {
        logEvent(requireContext(), "click_detailed_electric_fire", mapOf("screen_id" to electricFire.name))
        // Same flag round trip as navigateHome. Opening the detail screen depends on showAdOrRun
        // invoking its lambda.
        viewModel.setCanShowAd(showAdOrRun("full_category", viewModel.canShowAd()) {
            // The effect is packed with ElectricFireDetailFragmentArgs.toBundle, the same args
            // type the detail screen reads back through navArgs.
            navigate(R.id.electricFireDetailFragment, ElectricFireDetailFragmentArgs(electricFire).toBundle())
        })
    }
}
