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
import com.valdetra.broken.screen.diamond.bg.databinding.FragmentDiamondDetailBinding
import app.adapters.DiamondAdapter
import events.navigate
import app.navigation.PageChangeListener
import extensions.handleOnBackPressed
import extensions.hide
import extensions.loadNativeAd
import extensions.show
import extensions.showBackAd
import extensions.showNativeAd
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.effects.DebouncedClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.screen.BaseFragment
import app.screen.DiamondDetailFragmentArgs
import app.viewmodel.DiamondBGLoaderViewModel

class DiamondDetailFragment : BaseFragment<FragmentDiamondDetailBinding>() {

    private val argsLazy: DiamondDetailFragmentArgs by navArgs()
    /**
     * A missing argument yields an empty string, which falls into the crack branch wherever the
     * type is compared.
     */
    private val typeLazy = lazy { arguments?.getString("typeWallpaper") ?: "" }
    private val adapterLazy = lazy { DiamondAdapter(::onItemClick) }
    private val viewModelLazy2 = activityViewModel<DiamondBGLoaderViewModel>()
    private val handler = Handler(Looper.getMainLooper())

    fun trackBackClick() {
        // Diamond and crack screens report under different event names and parameter keys.
        if (typeLazy.value == "type_diamond") {
            requireContext().navigate("click_back_detailed_diamond", hashMapOf("diamond_id" to diamondBG.id))
        } else {
            requireContext().navigate("click_back_detailed_crack", hashMapOf("effect_id" to diamondBG.id))
        }

        showBackAd(requireActivity())
    }

    val viewModel: DiamondBGLoaderViewModel
        get() = viewModelLazy2.value

    lateinit var diamondBG: DiamondBG

    override fun setUpViews() {
        viewModel.pending.observe(viewLifecycleOwner) { isPending ->
            binding.viewLoading.isVisible = isPending
        }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        // Defaults to true when nothing has been saved yet, so the instruction overlay appears on
        // first visit.
        updateInstructionVisibility(
            viewModel.repository.localDataSource.preferences.sharedPreferences
                .getBoolean("instruction_display", true)
        )
        // Assigned before any listener below is registered, so the back handlers and the
        // screen-view event never read an uninitialized diamondBG.
        diamondBG = argsLazy.diamondBG
        viewModel.loadDiamondBGs(typeLazy.value, diamondBG)
        binding.toolBar.backButton.setOnClickListener {
            trackBackClick()
        }
        handleOnBackPressed {
            trackBackClick()
        }
        // Keeps diamondBG on the page being shown, so apply and the back event always use the
        // visible item rather than the one passed in.
        binding.viewpagerDiamondDetail.registerOnPageChangeCallback(PageChangeListener { position ->
            diamondBG = adapterLazy.value.currentList[position]
        })
        binding.viewpagerDiamondDetail.adapter = adapterLazy.value
        binding.btnApply.isActivated = true
        // Debounced so rapid taps do not apply the same background several times.
        binding.btnApply.setOnClickListener(DebouncedClickListener {
            viewModel.applyDiamondBG(diamondBG)
        })
        binding.viewInstruction.setOnClickListener {
            updateInstructionVisibility(false)
        }
        binding.lottieSwipeUp.apply {
            setAnimation(R.raw.swipe_up)
            playAnimation()
            repeatCount = LottieDrawable.INFINITE
        }
        if (typeLazy.value == "type_diamond") {
            requireContext().navigate("osv_detailed_one_diamond", hashMapOf("diamond_id" to diamondBG.id))
        } else {
            requireContext().navigate("osv_detailed_one_crack", hashMapOf("effect_id" to diamondBG.id))
        }
        showNativeAd("banner_play", "native_play", binding.banner,
            binding.nativeAdView)

        loadNativeAd(binding.nativeAdView2, "native_play_2")
    }

    fun updateInstructionVisibility(show: Boolean) {
        // Persisting each change means dismissing the overlay once keeps it hidden on later
        // visits; the write runs on the io scheduler and its result is ignored.
        viewModel.repository.localDataSource.saveInstructionDisplay(show)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        // While the instruction overlay is shown, the apply button and toolbar are hidden
        if (show) {
            binding.btnApply.visibility = View.GONE
            binding.toolBar.toolbar.visibility = View.GONE
            binding.lottieSwipeUp.visibility = View.VISIBLE
            binding.viewInstruction.visibility = View.VISIBLE
        } else {
            binding.btnApply.visibility = View.VISIBLE
            binding.toolBar.toolbar.visibility = View.VISIBLE
            binding.lottieSwipeUp.visibility = View.GONE
            binding.viewInstruction.visibility = View.GONE
        }
    }

    // Toggles the apply button and toolbar when a page is tapped
    private fun onItemClick(item: DiamondBG) {
        // Tapping a page toggles the controls based on their current visibility.
        if (binding.btnApply.isVisible) {
            binding.btnApply.hide()
            binding.toolBar.toolbar.hide()
        } else {
            binding.btnApply.show()
            binding.toolBar.toolbar.show()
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
        // Drops any pending handler callbacks so none run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
