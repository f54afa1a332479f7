/*
 * Shows a two-column grid of diamond or crack-screen backgrounds and opens the detail screen for a
 * tapped item. The wallpaper type from the navigation arguments decides the toolbar title and
 * which analytics events are logged, with "type_diamond" giving the diamond variants and any other
 * value the crack-screen ones. setUpViews feeds the list view model's diamondBGs into the adapter,
 * while showConnectionState starts the load for that type and wires the toolbar, back handling,
 * grid and ad slot. Item taps and back presses both go through ad helpers whose result is written
 * back to the inherited ad flag.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.DiamondAdapter
import analytics.logEvent
import app.navigation.addBackPressedCallback
import app.navigation.navigate
import app.navigation.showAdOrRun
import app.navigation.showBackAd
import app.navigation.loadNativeOrBanner
import app.screen.BaseFragment
import app.screen.DiamondDetailFragmentArgs
import app.screen.DiamondListFragmentArgs
import app.viewmodel.DiamondBGLoaderViewModel
import app.viewmodel.DiamondBGViewModel
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondType
import com.google.firebase.analytics.FirebaseAnalytics
import ui.binding.FragmentDiamondListBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiamondListFragment : BaseFragment<FragmentDiamondListBinding>() {

    /**
     * Created once per fragment instance on first use, so the same adapter is reattached to the
     * list each time showConnectionState runs; taps are routed to onDiamondSelected.
     */
    private val adapter: DiamondAdapter by lazy { DiamondAdapter(DiamondType.LIST, ::onDiamondSelected) }
    private val args: DiamondListFragmentArgs by navArgs()
    /**
     * Read lazily so the navigation arguments are only touched after the fragment has them.
     */
    val wallpaperType: String by lazy {
        args.typeWallpaper
    }

    private val listViewModel: DiamondBGViewModel by viewModel()
    private val loaderViewModel: DiamondBGLoaderViewModel by activityViewModel()

    override fun setUpViews() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; each emitted
        // list replaces the adapter's contents.
        listViewModel.diamondBGs.observe(viewLifecycleOwner, Observer { diamondBGs ->
            adapter.submitList(diamondBGs)
        })
    }

    override fun showConnectionState() {
        super.showConnectionState()
        // Requests the list again on every call, keyed by the current wallpaper type.
        listViewModel.loadDiamondBGs(wallpaperType)

        binding.toolbar.backButton.setOnClickListener {
            navigateBack()
        }

        // The toolbar button and the system back press share navigateBack, so both log the same
        // event and pass through the same ad check.
        addBackPressedCallback{
            navigateBack()
        }

        binding.toolbar.toolbarTitle.text = if (wallpaperType == "type_diamond") {
            getString(R.string.title_diamond_list)
        } else {
            getString(R.string.title_crack_screen)
        }

        binding.list.apply {
            // The second argument is the span count, giving two items per row.
            val gridLayoutManager = GridLayoutManager(requireContext(), 2)
            layoutManager = gridLayoutManager
            adapter = this@DiamondListFragment.adapter
        }
        loaderViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
        }

        // Both ad keys are passed together with the two containers, leaving the choice between a
        // native ad and a banner to loadNativeOrBanner.
        loadNativeOrBanner("banner_category","native_category", binding.content, binding.nativeAd)
    }

    fun navigateBack() {
        if (wallpaperType == "type_diamond") {
            logEvent(requireContext(), "click_back_diamond")
        } else {
            logEvent(requireContext(), "click_back_crack_wallpaper")
        }
        // showBackAd receives the current ad flag and the home destination, and whatever it
        // returns becomes the new flag.
        viewModel.setCanShowAd(showBackAd(viewModel.canShowAd(), R.id.homeFragment))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before anything reads binding, since binding exposes this inflated
        // instance.
        _binding = FragmentDiamondListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen as a screen_view event
        val tracker = FirebaseAnalytics.getInstance(requireContext())
        tracker.logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "DiamondListFragment",
                "screen_class" to "DiamondListFragment"
            )
        )
    }

    private fun onDiamondSelected(diamond: DiamondBG) {
        if (wallpaperType == "type_diamond") {
            logEvent(requireContext(), "click_detailed_one_diamond",
                hashMapOf("diamond_id" to diamond.id))
        } else {
            logEvent(requireContext(), "click_detailed_one_crack",
                hashMapOf("effect_id" to diamond.id))
        }
        // The detail navigation is passed as a block to showAdOrRun, and its return value replaces
        // the ad flag, as in navigateBack.
        viewModel.setCanShowAd(showAdOrRun("full_category", viewModel.canShowAd()) { showDiamondDetail(diamond) })
    }

    private fun showDiamondDetail(diamond: DiamondBG) {
        // The selected item is kept in the shared list view model too; the detail screen gets it
        // and the wallpaper type as its arguments.
        listViewModel.setMainDiamondBGIndex(diamond)
        navigate(R.id.diamondDetailFragment, DiamondDetailFragmentArgs(diamond, wallpaperType).toBundle())
    }
}
