/*
 * Shows timer bomb items in a two-column grid, and on a tap logs an event and sends the item to a
 * detail screen chosen by its type. The list data comes from `timerBombViewModel`. The ad flag is
 * read from `viewModel` and replaced by whatever each ad helper returns. The toolbar back button
 * and the system back both go through `onBackPressed`.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.adapters.TimerBombAdapter
import analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.screen.BaseFragment
import app.screen.TimerBombDetailFragmentArgs
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import com.valdetra.broken.screen.diamond.bg.R
import ui.binding.FragmentTimerBombListBinding
import app.navigation.addBackPressedCallback
import app.navigation.navigate
import app.navigation.showAdOrRun
import app.navigation.showBackAd
import app.navigation.loadNativeOrBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.TimerBombViewModel

class TimerBombListFragment : BaseFragment<FragmentTimerBombListBinding>() {

    /**
     * Built on first use, when `showConnectionState` attaches it to the grid.
     */
    private val adapter by lazy {
        TimerBombAdapter { timerBomb ->
            logEvent(
                requireContext(), "click_detailed_bomb",
                mapOf("item_id" to timerBomb.name)
            )
            // `showAdOrRun` gets the current flag and a block that opens the detail screen, and
            // its result becomes the new flag.
            viewModel.setCanShowAd(
                showAdOrRun(
                    "full_category",
                    viewModel.canShowAd()
                ) {
                    openDetail(timerBomb)
                }
            )
        }
    }
    /**
     * Serves only the list data and is separate from `viewModel`, which holds the ad flag.
     */
    private val timerBombViewModel by viewModel<TimerBombViewModel>()

    override fun setUpViews() {

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed.
        // toList() submits a copy, so later changes to the live list don't alter the submitted one.
        // Null data is passed on as null.
        timerBombViewModel.timerBombs.observe(viewLifecycleOwner) { timerBombs ->
            adapter.submitList(timerBombs?.toList())
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
        }

        // Both back paths share one handler, so each press logs the event and applies the ad flag
        // in the same way.
        addBackPressedCallback { onBackPressed() }

        binding.toolbar.toolbarTitle.text = getString(R.string.title_timer_bomb_list)
        binding.rvBombs.apply {
            // Span count 2 gives two items per row.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@TimerBombListFragment.adapter

        }

        // Both banner and native names and containers are passed, and `loadNativeOrBanner` decides
        // which one is used.
        loadNativeOrBanner(
            "banner_category",
            "native_category",
            binding.banner,
            binding.nativeAdView
        )

        logEvent(requireContext(), "osv_list_timer_bomb")
    }

    fun onBackPressed() {
        logEvent(requireContext(), "click_back_timer_bomb")
        // `R.id.homeFragment` is handed to `showBackAd`, and its return value replaces the ad
        // flag.
        viewModel.setCanShowAd(showBackAd(viewModel.canShowAd(), R.id.homeFragment))
    }

    /**
     * "light_saber" and "taser_gun" open their own screens; "timer_bomb" and any other type open
     * the timer bomb detail screen.
     */
    private fun openDetail(timerBomb: TimerBomb) {
        // Types are matched by exact string. For example, "Light_Saber" falls to `else`. The
        // bundle keys "lightSaber" and "taserGun" must match the argument names the destinations
        // read.
        when (timerBomb.type) {
            "light_saber" -> navigate(R.id.lightSaberDetailFragment, bundleOf("lightSaber" to timerBomb))
            "taser_gun" -> navigate(R.id.taserGunDetailFragment, bundleOf("taserGun" to timerBomb))
            else -> navigate(R.id.timerBombDetailFragment, TimerBombDetailFragmentArgs(timerBomb).toBundle())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `_binding` is set here so `binding` can be read.
        _binding = FragmentTimerBombListBinding.inflate(layoutInflater)
        return binding.root
    }
}
