package com.valdetra.broken.screen.diamond.bg.ui.fragment

import a8.AnalyticsHolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import app.adapters.GunAdapter

import app.screen.BaseFragment

import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Gun

import app.navigation.backDirections
import app.navigation.handleBackPressed
import app.navigation.loadBannerAndNative
import app.navigation.showInterstitialThen

import app.viewmodel.GunViewModel

import kotlin.jvm.internal.k_2

import org.koin.androidx.viewmodel.ext.android.viewModel

import ui.binding.FragmentGunListBinding

class GunListFragment : BaseFragment<FragmentGunListBinding>() {
    private val gunAdapter by lazy {
        GunAdapter(::onGunSelected)
    }

    private val viewModel: GunViewModel by viewModel()

    override fun setUpViews() {
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so the
        // lazily created adapter can outlive views without duplicate observers.
        viewModel.guns.observe(viewLifecycleOwner) {
            gunAdapter.gunList = it
            // The whole list is replaced, so every row is rebound.
            gunAdapter.notifyDataSetChanged()
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        // The toolbar button and system back share onBackClicked, so both paths log the same event
        // and navigate the same way.
        binding!!.toolBar.backButton.setOnClickListener {
            onBackClicked()
        }
        handleBackPressed {
            onBackClicked()
        }
        binding!!.toolBar.toolbarTitle.text = getString(R.string.title_gun)
        // Two columns.
        binding!!.rvGuns.layoutManager = GridLayoutManager(requireContext(), 2)
        binding!!.rvGuns.adapter = gunAdapter
        loadBannerAndNative("banner_category", "native_category", binding!!.banner, binding!!.nativeAdView)

        k_2.e0(requireContext(), "osv_list_gun_sound", null, 12)
    }

    private fun onGunSelected(gun: Gun) {
        k_2.e0(requireContext(), "click_detailed_gun", mapOf("gun_id" to gun.name), 8)
        sharedViewModel().navigateTo(
            showInterstitialThen("full_category", sharedViewModel().pendingDirections) {
                // This navigation is a callback, so it runs only when showInterstitialThen invokes
                // it.
                findNavController().navigate(
                    GunListFragmentDirections.actionGunListFragmentToGunDetailFragment(gun)
                )
            }
        )
    }

    fun onBackClicked() {
        k_2.e0(requireContext(), "click_back_list_gun", null, 12)
        sharedViewModel().navigateTo(
            backDirections(sharedViewModel().pendingDirections, R.id.homeFragment)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentGunListBinding.inflate(layoutInflater)
        binding = viewBinding
        return viewBinding.root
    }

    /**
     * Runs on every resume, including return from the detail screen, so each return logs another
     * screen_view.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHolder(requireContext()).tracker().analytics().logEvent(
            bundleOf(
                "screen_name" to "GunListFragment",
                "screen_class" to "GunListFragment"
            ),
            "screen_view"
        )
    }
}
