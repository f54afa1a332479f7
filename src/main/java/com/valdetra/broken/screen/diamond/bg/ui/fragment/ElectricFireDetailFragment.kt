/*
 * Shows one electric fire effect with a timer spinner and a start button that leads to the play
 * screen. The effect arrives through navigation args. Picking a spinner row stores that row's
 * millisecond value in elapsedTime. A start click passes the effect and elapsedTime on, but only
 * if the "full_start" ad call runs its lambda. Back, from the toolbar or the system, logs an event
 * and hands off to showInterstitialAd with the list screen's id.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import app.screen.BaseFragment
import app.screen.ElectricFireDetailFragmentArgs
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire
import com.valdetra.broken.screen.diamond.bg.data.model.Timer
import ui.binding.FragmentElectricFireDetailBinding
import app.backgroundpicker.ElectricFireGuidelineDialog
import androidx.navigation.fragment.findNavController
import app.navigation.addBackPressedCallback
import app.navigation.loadNativeOrBanner
import app.navigation.loadNativeAd
import app.navigation.loadRemoteImage
import app.navigation.showAdThen
import app.navigation.showDialog
import app.navigation.showInterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics

class ElectricFireDetailFragment : BaseFragment<FragmentElectricFireDetailBinding>(), View.OnClickListener {

    /**
     * Timer length in milliseconds, passed to the play screen on start. It stays 0 until
     * handleSelectTime runs.
     */
    private var elapsedTime = 0L

    private val args: ElectricFireDetailFragmentArgs by navArgs()

    /**
     * Lazy, so the args are read on first use rather than at construction, when the fragment may
     * not yet hold its arguments bundle.
     */
    private val electricFire: ElectricFire by lazy { args.electricFire }

    override fun showConnectionState() {
        super.showConnectionState()
        // Rows are built from Timer.values in list order, so a spinner position is also an index
        // into Timer.values; handleSelectTime relies on this match.
        val items = Timer.values.map { it.textValue }
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_text_item,
            items
        ).apply {
            setDropDownViewResource(R.layout.spinner_value_item)
        }
        with(binding.spinner) {
            this@with.adapter = adapter
            // Every selection change overwrites elapsedTime and logs one event, so the last row
            // chosen before start is the one sent on.
            setSelectionChangeListener { position -> handleSelectTime(position) }
        }
        binding.toolbar.toolbarTitle.text = electricFire.name
        binding.toolbar.backButton.setOnClickListener { navigateBack() }
        // The system back press and the toolbar back button share navigateBack, so both log the
        // same event and take the same ad path.
        addBackPressedCallback { navigateBack() }

        binding.toolbar.guidelineButton.visibility = View.VISIBLE
        binding.toolbar.guidelineButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)

        binding.icon.loadRemoteImage(electricFire.previewUrl, binding.progress)
        binding.actionButton.isActivated = true

        // Logs an analytics event
        logEvent(
            requireContext(),
            "osv_detailed_electric_fire",
            mapOf("screen_id" to electricFire.name)
        )
        loadNativeOrBanner(
            "banner_play",
            "native_play",
            binding.adContainer,
            binding.topNativeAd
        )

        loadNativeAd(binding.bottomNativeAd, "native_play_2")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentElectricFireDetailBinding.inflate(layoutInflater).also {
        // The binding is kept before the root is returned so that showConnectionState and the
        // click handlers can reach the views through binding.
        binding = it
    }.root


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_guideline -> {
                showDialog(
                    ElectricFireGuidelineDialog().apply {
                        // An empty callback, so closing the guideline here logs nothing, unlike
                        // the list screen's guideline dialog.
                        onGotItClick = {}
                    },
                    null
                )
            }

            R.id.btn_back -> navigateBack()

            // Navigation sits inside the lambda, so it happens only if showAdThen invokes it.
            // elapsedTime is read when the lambda runs, not when the button is clicked.
            R.id.btn_start -> showAdThen(
                requireActivity(),
                "full_start"
            ) {
                findNavController().navigate(
                    ElectricFireDetailFragmentDirections.actionElectricFireDetailFragmentToElectricFirePlayFragment(
                        electricFire,
                        elapsedTime
                    )
                )
            }
        }
    }

    private fun handleSelectTime(value: Int) {
        // Position 2, for example, picks the third entry of Timer.values, the same entry whose
        // textValue was shown as the third spinner row.
        val timer = Timer.values[value]
        // Timer.valueInMs is milliseconds, which is what the play screen's time_stop takes.
        elapsedTime =
            timer.valueInMs
        logEvent(requireContext(), "click_turn_off_after", mapOf("time_durations" to timer.textValue))
    }

    fun navigateBack() {
        val context = requireContext()
        logEvent(
            context,
            "click_back_detailed_electric_fire"
        )
        // No navigation happens here directly; the electricFireListFragment id is given to
        // showInterstitialAd as the destination.
        showInterstitialAd(
            requireActivity(),
            R.id.electricFireListFragment
        )
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "ElectricFireDetailFragment",
                "screen_class" to "ElectricFireDetailFragment"
            )
        )
    }

}
