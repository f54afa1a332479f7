/*
 * Shows the guns from GunViewModel as a two-column grid and sends taps and back actions through ad
 * helpers before navigating. setUpViews wires the list observer, while showConnectionState sets up
 * the toolbar, back handling, the RecyclerView and the banner or native ad slot. Selection and
 * back both read the inherited viewModel's canShowAd flag and write the helper's result back into
 * it, so that flag is the state the two paths share.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import com.google.firebase.analytics.FirebaseAnalytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager

import app.adapters.GunAdapter

import app.screen.BaseFragment
import app.screen.GunDetailFragmentArgs

import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Gun

import app.navigation.addBackPressedCallback
import app.navigation.loadNativeOrBanner
import app.navigation.navigate
import app.navigation.showAdOrRun
import app.navigation.showBackAd

import app.viewmodel.GunViewModel

import analytics.logEvent

import org.koin.androidx.viewmodel.ext.android.viewModel

import ui.binding.FragmentGunListBinding

class GunListFragment : BaseFragment<FragmentGunListBinding>() {
    private val gunAdapter by lazy {
        // The adapter's click callback is onGunSelected, so a tapped Gun goes straight there;
        // being lazy, one instance serves both the observer in setUpViews and the RecyclerView set
        // in showConnectionState.
        GunAdapter(::onGunSelected)
    }

    private val gunViewModel: GunViewModel by viewModel()

    override fun setUpViews() {
        // Observing with viewLifecycleOwner ties the subscription to the view's lifetime, and each
        // emitted list replaces the adapter's contents.
        gunViewModel.guns.observe(viewLifecycleOwner) {
            gunAdapter.submitList(it)
            gunAdapter.notifyDataSetChanged()
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding.toolBar.backButton.setOnClickListener {
            onBackClicked()
        }
        addBackPressedCallback {
            onBackClicked()
        }
        binding.toolBar.toolbarTitle.text = getString(R.string.title_gun)
        binding.rvGuns.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvGuns.adapter = gunAdapter
        loadNativeOrBanner("banner_category", "native_category", binding.banner, binding.nativeAdView)

        logEvent(requireContext(), "osv_list_gun_sound")
    }

    private fun onGunSelected(gun: Gun) {
        logEvent(requireContext(), "click_detailed_gun", mapOf("gun_id" to gun.name))
        // The value showAdOrRun returns becomes the new ad flag, and the navigation bundle carries
        // the selected Gun as GunDetailFragmentArgs.
        viewModel.setCanShowAd(
            showAdOrRun("full_category", viewModel.canShowAd()) {
                // This navigation is a callback, so it runs only when showAdOrRun invokes
                // it.
                navigate(
                    R.id.gunDetailFragment, GunDetailFragmentArgs(gun).toBundle()
                )
            }
        )
    }

    fun onBackClicked() {
        logEvent(requireContext(), "click_back_list_gun")
        // The same flag handoff as selection, with R.id.homeFragment passed to showBackAd.
        viewModel.setCanShowAd(
            showBackAd(viewModel.canShowAd(), R.id.homeFragment)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here before showConnectionState reads its toolbar and list
        // views.
        val viewBinding = FragmentGunListBinding.inflate(layoutInflater)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the detail screen logs another screen_view.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "GunListFragment",
                "screen_class" to "GunListFragment"
            )
        )
    }
}
