package com.valdetra.broken.screen.diamond.bg.ui.fragment

import analytics.AnalyticsBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import app.screen.BaseFragment
import base.ElectricFireDetailFragmentArgs
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire
import com.valdetra.broken.screen.diamond.bg.data.model.Timer
import databinding.FragmentElectricFireDetailBinding
import app.backgroundpicker.ElectricFireGuidelineDialog
import extensions.addBackPressedCallback
import extensions.loadBanner
import extensions.loadNativeAd
import extensions.loadRemoteImage
import extensions.showBackAd
import extensions.showDialog
import extensions.showInterstitialAd
import kotlin.jvm.internal.k_2
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ElectricFireDetailFragment : BaseFragment<FragmentElectricFireDetailBinding>(), View.OnClickListener {

    /**
     * Timer length in whole seconds, passed to the play screen on start. It stays 0 until
     * handleSelectTime runs.
     */
    private var elapsedTime = 0L

    private val args: ElectricFireDetailFragmentArgs by navArgs()

    private val electricFire: ElectricFire by lazy { args.electricFire }

    override fun showConnectionState() {
        super.showConnectionState()
        // Spinner positions follow the order of Timer.values. handleSelectTime indexes back into
        // that same list, so the two must stay in step.
        val items = Timer.values.map { it.textValue }
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_text_item,
            items
        ).apply {
            setDropDownViewResource(R.layout.spinner_value_item)
        }
        with(binding!!.spTimerValue) {
            this@with.adapter = adapter
            setSelectionChangeListener { position -> handleSelectTime(position) }
        }
        binding!!.toolBar.tvTitle.text = electricFire.name
        binding!!.toolBar.btnBack.setOnClickListener { navigateBack() }
        // The toolbar back button and system back both go through navigateBack, so the same back
        // event is logged for either.
        addBackPressedCallback { navigateBack() }

        binding!!.toolBar.btnGuideline.visibility = View.VISIBLE
        binding!!.toolBar.btnGuideline.setOnClickListener(this)
        binding!!.btnStart.setOnClickListener(this)

        binding!!.ivElectricFire.loadRemoteImage(electricFire.previewUrl, binding!!.progressCircular)
        binding!!.btnStart.isActivated = true

        // Logs an analytics event; the last argument is the default-argument mask
        k_2.e0(
            requireContext(),
            "osv_detailed_electric_fire",
            mapOf("screen_id" to electricFire.name),
            8
        )
        loadBanner(
            "banner_play",
            "native_play",
            binding!!.banner,
            binding!!.nativeAdView
        )

        loadNativeAd(binding!!.nativeAdView2, "native_play_2")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentElectricFireDetailBinding.inflate(layoutInflater).also {
        binding = it
    }.root


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_guideline -> {
                showDialog(
                    ElectricFireGuidelineDialog().apply {
                        onClose = {}
                    },
                    null
                )
            }

            R.id.btn_back -> navigateBack()

            // Navigation only happens inside the ad callback. It sends elapsedTime as it stands
            // when the callback runs, not when Start was tapped.
            R.id.btn_start -> showInterstitialAd(
                requireActivity(),
                "full_start"
            ) {
                navigation().navigate(
                    ElectricFireDetailFragmentDirections.actionElectricFireDetailFragmentToElectricFirePlayFragment(
                        electricFire,
                        elapsedTime
                    )
                )
            }
        }
    }

    private fun handleSelectTime(value: Int) {
        val timer = Timer.values[value]
        // Timer.value is treated as milliseconds and truncated to whole seconds, so 90500 becomes
        // 90.
        elapsedTime =
            timer.value.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
    }

    fun navigateBack() {
        val context = requireContext()
        k_2.e0(
            context,
            "click_back_detailed_electric_fire",
            null,
            12
        )
        // Back targets the electric fire list destination through showBackAd rather than
        // navigating there directly.
        showBackAd(
            requireActivity(),
            R.id.electricFireListFragment
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsBuilder(requireContext()).build().logger().logEvent(
            bundleOf(
                "screen_name" to "ElectricFireDetailFragment",
                "screen_class" to "ElectricFireDetailFragment"
            ),
            "screen_view"
        )
    }

}
