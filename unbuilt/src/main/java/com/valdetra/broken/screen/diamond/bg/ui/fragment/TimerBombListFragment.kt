package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.adapters.TimerBombAdapter
import analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.screen.BaseFragment
import com.valdetra.broken.screen.diamond.bg.R
import ui.binding.TimerBombListBinding
import extensions.addBackPressedCallback
import extensions.showAdOrRun
import extensions.showBackAd
import extensions.showNativeAd
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.TimerBombViewModel

class TimerBombListFragment : BaseFragment<TimerBombListBinding>() {

    /**
     * Lazy means one adapter per fragment instance, reused if the view is recreated.
     */
    private val adapter by lazy {
        TimerBombAdapter { timerBomb ->
            requireContext().logEvent(
                "click_detailed_bomb",
                mapOf("item_id" to timerBomb.name)
            )
            // Navigation to the detail screen only happens inside the block given to showAdOrRun.
            // The result is routed through the shared view model rather than run here.
            sharedViewModel.sendEvent(
                showAdOrRun(
                    "full_category",
                    sharedViewModel.category
                ) {
                    findNavController().navigate(
                        R.id.timerBombDataFragment,
                        bundleOf("timer_bomb" to timerBomb)
                    )
                }
            )
        }
    }
    private val viewModel by viewModel<TimerBombViewModel>()

    override fun setUpViews() {

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed.
        // toList() submits a copy, so later changes to event.data don't alter the submitted list.
        // Null data is passed on as null.
        viewModel.timerBombs.observe(viewLifecycleOwner) { event ->
            adapter.submitList(event.data?.toList())
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
        }

        // The toolbar button and system back both use onBackPressed, so both log the same event
        // and request the back ad.
        addBackPressedCallback { onBackPressed() }

        binding.toolbar.toolbarTitle.text = getString(R.string.title_timer_bomb_list)
        binding.rvBombs.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@TimerBombListFragment.adapter

        }

        showNativeAd(
            "banner_category",
            "native_category",
            binding.banner,
            binding.nativeAdView
        )

        requireContext().logEvent("osv_list_timer_bomb")
    }

    fun onBackPressed() {
        requireContext().logEvent("click_back_timer_bomb")
        sharedViewModel.sendEvent(showBackAd(sharedViewModel.category, R.id.homeFragment))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimerBombListBinding.inflate(layoutInflater)
        return binding.root
    }
}
