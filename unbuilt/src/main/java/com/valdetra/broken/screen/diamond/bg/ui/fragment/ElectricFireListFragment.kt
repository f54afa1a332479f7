package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.adapters.ElectricFireAdapter
import analytics.AnalyticsBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.screen.BaseFragment
import com.valdetra.broken.screen.diamond.bg.R
import databinding.FragmentElectricFireListBinding
import app.backgroundpicker.ElectricFireGuidelineDialog
import extensions.addBackPressedCallback
import extensions.directionsTo
import extensions.loadBanner
import extensions.showDialog
import kotlin.jvm.internal.k_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.ElectricFireViewModel

class ElectricFireListFragment : BaseFragment<FragmentElectricFireListBinding>() {

    private val viewModel: ElectricFireViewModel by viewModel()

    /**
     * A single adapter lives as long as this fragment instance. It is reused when the view is
     * recreated and attached to each new RecyclerView.
     */
    private val adapter: ElectricFireAdapter by lazy {
        ElectricFireAdapter(this)
    }

    override fun setUpViews() {
        // Tied to viewLifecycleOwner so the observer goes away with the view. A recreated view
        // subscribes again and receives the latest list.
        viewModel.electricFires.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        binding!!.toolBar.btnBack.setOnClickListener { navigateHome() }
        // The toolbar back button and system back share navigateHome, so both log the same click
        // event before leaving.
        addBackPressedCallback { navigateHome() }
        binding!!.toolBar.tvTitle.text = getString(R.string.title_electric_list)
        binding!!.rvElectric.apply {
            // Items are laid out in a two-column grid.
            layoutManager = GridLayoutManager(requireContext(), 2)
        }
        binding!!.rvElectric.adapter = adapter
        binding!!.toolBar.btnGuideline.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                showDialog(ElectricFireGuidelineDialog(), null)
            }
        }
        loadBanner(
            "banner_category",
            "native_category",
            binding!!.banner,
            binding!!.nativeAdView
        )

        // Logs an analytics event; the last argument is the default-argument mask
        k_2.e0(
            requireContext(),
            "osv_electric_fire_touch",
            null,
            12
        )
    }

    fun navigateHome() {
        val context = requireContext()
        k_2.e0(
            context,
            "click_back_electric_fire",
            null,
            12
        )
        // Builds directions from whatever destination is current to homeFragment, instead of
        // popping the back stack.
        navigation().navigate(
            directionsTo(
                navigation().currentDestination(),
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
        AnalyticsBuilder(requireContext()).build().logger().logEvent(
            bundleOf(
                "screen_name" to "ElectricFireListFragment",
                "screen_class" to "ElectricFireListFragment"
            ),
            "screen_view"
        )
    }
}
