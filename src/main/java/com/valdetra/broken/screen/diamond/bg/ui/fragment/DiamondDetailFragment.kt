/*
 * Shows a swipeable pager of DiamondBG items opened from a navigation argument and lets the user
 * apply whichever item is on screen. showConnectionState reads the saved instruction flag and
 * takes the initial item from the arguments. It asks the activity-scoped view model to load the
 * list and wires the pager, buttons, analytics and ads. setUpViews observes the view model's
 * pending flag and list, passing each list to DiamondDetailHandler. The shared diamondBG field
 * tracks the current page, and the apply button and analytics read it.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieDrawable
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondType
import ui.binding.FragmentDiamondDetailBinding
import app.adapters.DiamondAdapter
import analytics.logEvent
import app.navigation.PageChangeListener
import app.navigation.addBackPressedCallback
import app.navigation.hide
import app.navigation.loadNativeAd
import app.navigation.show
import app.navigation.showInterstitialAd
import app.navigation.loadNativeOrBanner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.effects.DebouncedClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.screen.BaseFragment
import app.screen.DiamondDetailFragmentArgs
import app.screen.DiamondDetailHandler
import app.viewmodel.DiamondBGLoaderViewModel

class DiamondDetailFragment : BaseFragment<FragmentDiamondDetailBinding>() {

    private val args: DiamondDetailFragmentArgs by navArgs()
    /**
     * Comes from the "typeWallpaper" argument, or an empty string when absent, so any value other
     * than "type_diamond" falls into the crack branches below.
     */
    private val typeLazy = lazy { arguments?.getString("typeWallpaper") ?: "" }
    /**
     * Created once and reused by the pager; taps on a page go to onItemClick.
     */
    val adapterLazy = lazy { DiamondAdapter(DiamondType.DETAIL, ::onItemClick) }
    private val loaderViewModelLazy = activityViewModel<DiamondBGLoaderViewModel>()
    /**
     * Bound to the main looper; here it is only cleared in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Logs a diamond or crack back event keyed by the current item's id, then shows an
     * interstitial; it reads diamondBG, so it must only run after showConnectionState has set it.
     */
    fun trackBackClick() {
        if (typeLazy.value == "type_diamond") {
            logEvent(requireContext(), "click_back_detailed_diamond", hashMapOf("diamond_id" to diamondBG.id))
        } else {
            logEvent(requireContext(), "click_back_detailed_crack", hashMapOf("effect_id" to diamondBG.id))
        }

        showInterstitialAd(requireActivity())
    }

    val loaderViewModel: DiamondBGLoaderViewModel
        get() = loaderViewModelLazy.value

    /**
     * Starts as the navigation argument, then each page change replaces it; reading it before
     * showConnectionState throws because it is lateinit.
     */
    lateinit var diamondBG: DiamondBG

    override fun setUpViews() {
        loaderViewModel.pending.observe(viewLifecycleOwner) { isPending ->
            binding.viewLoading.isVisible = isPending
        }
        // Each emitted list is handed to a new DiamondDetailHandler built with this fragment and
        // position 0.
        loaderViewModel.diamondBGs.observe(viewLifecycleOwner) { DiamondDetailHandler(this, 0).invoke(it) }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        // Defaults to true when nothing is stored, so the overlay shows on first visit; the call
        // also writes the value back.
        updateInstructionVisibility(
            loaderViewModel.repository.localDataSource.preferences.sharedPreferences
                .getBoolean("instruction_display", true)
        )
        // Assigned before the click listeners, back callback and analytics below, all of which
        // read diamondBG.
        diamondBG = args.diamondBG
        loaderViewModel.loadDiamondBGs(typeLazy.value, diamondBG)
        binding.toolbar.backButton.setOnClickListener {
            trackBackClick()
        }
        addBackPressedCallback {
            trackBackClick()
        }
        // The position indexes the adapter's current list, e.g. swiping to page 2 makes
        // currentList[2] the item that apply and back events use.
        binding.pager.registerOnPageChangeCallback(PageChangeListener { position ->
            diamondBG = adapterLazy.value.currentList[position]
        })
        binding.pager.adapter = adapterLazy.value
        binding.btnApply.isActivated = true
        binding.btnApply.setOnClickListener(DebouncedClickListener {
            loaderViewModel.applyDiamondBG(requireActivity(), diamondBG)
        })
        binding.viewInstruction.setOnClickListener {
            updateInstructionVisibility(false)
        }
        binding.animation.apply {
            setAnimation(R.raw.swipe_up)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
        if (typeLazy.value == "type_diamond") {
            logEvent(requireContext(), "osv_detailed_one_diamond", hashMapOf("diamond_id" to diamondBG.id))
        } else {
            logEvent(requireContext(), "osv_detailed_one_crack", hashMapOf("effect_id" to diamondBG.id))
        }
        loadNativeOrBanner("banner_play", "native_play", binding.adContainer,
            binding.topNativeAd)

        loadNativeAd(binding.bottomNativeAd, "native_play_2")
    }

    /**
     * Persists the flag on the io scheduler without keeping the subscription or handling its
     * result, then swaps visibility between the overlay pair and the apply button and toolbar
     * pair.
     */
    fun updateInstructionVisibility(show: Boolean) {
        loaderViewModel.repository.localDataSource.saveInstructionDisplay(show)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        // While the instruction overlay is shown, the apply button and toolbar are hidden
        if (show) {
            binding.btnApply.visibility = View.GONE
            binding.toolbar.toolbar.visibility = View.GONE
            binding.animation.visibility = View.VISIBLE
            binding.viewInstruction.visibility = View.VISIBLE
        } else {
            binding.btnApply.visibility = View.VISIBLE
            binding.toolbar.toolbar.visibility = View.VISIBLE
            binding.animation.visibility = View.GONE
            binding.viewInstruction.visibility = View.GONE
        }
    }

    // Toggles the apply button and toolbar when a page is tapped
    private fun onItemClick(item: DiamondBG) {
        // Tapping a page flips both controls together, based only on the apply button's current
        // visibility.
        if (binding.btnApply.isVisible) {
            binding.btnApply.hide()
            binding.toolbar.toolbar.hide()
        } else {
            binding.btnApply.show()
            binding.toolbar.toolbar.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentDiamondDetailBinding.inflate(layoutInflater).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
