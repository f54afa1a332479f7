/*
 * Shows a detail screen for one taser gun taken from the navigation arguments: pressing and
 * holding its image plays a sound, shows a lightning animation and starts a long vibration.
 * Lifting the finger, a cancelled touch, a new shared background value, dismissing the background
 * picker, and onStop all end these effects through stopEffects. Views are wired in
 * showConnectionState, while onCreateView only inflates and stores the binding. A horizontal
 * feature list, which a remote config flag can hide, navigates to other effect screens.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.adapters.FeatureAdapter
import analytics.logEvent
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.FeatureV2
import app.screen.BaseFragment
import app.screen.DiamondListFragmentArgs
import app.screen.TaserGunDetailFragmentArgs
import remote.ApiService
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.FragmentTaserGunDetailBinding
import app.backgroundpicker.BackgroundPickerSheet
import app.navigation.addBackPressedCallback
import app.navigation.loadBanner
import app.navigation.loadRemoteImage
import app.navigation.loadResourceImage
import app.navigation.navigate
import app.navigation.showInterstitialAd
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.effects.DebouncedClickListener
import app.effects.SoundPlayer
import app.viewmodel.BackgroundSearchViewModel

class TaserGunDetailFragment : BaseFragment<FragmentTaserGunDetailBinding>() {
    private val args: TaserGunDetailFragmentArgs by navArgs()
    private var vibrator: Vibrator? = null
    private var vibrating: Boolean = false

    /**
     * Lazy, so navArgs is resolved on first use, when the fragment's arguments are attached.
     */
    private val taserGun by lazy {
        args.taserGun
    }

    private val soundPlayer: SoundPlayer by inject()

    private val featureAdapter: FeatureAdapter by lazy {
        FeatureAdapter(::onBottomFeatureClick)
    }

    private val sharedViewModel: BackgroundSearchViewModel by activityViewModel()

    override fun setUpViews() {
        // Every value emitted by the activity-scoped background LiveData ends the press effects;
        // the observer is tied to the view lifecycle.
        sharedViewModel.background.observe(viewLifecycleOwner) {
            stopEffects()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentTaserGunDetailBinding.inflate(layoutInflater)
        _binding = viewBinding
        return viewBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showConnectionState() {
        super.showConnectionState()
        // Only a false flag hides the list; a true flag leaves the layout's own visibility in
        // place.
        val bottomFeatureListEnabled = ApiService().getRemoteConfig().getBoolean(
            "pd_enable_bottom_feature_list"
        )
        if (!bottomFeatureListEnabled) {
            binding.rvFeatures.visibility = View.GONE
        }
        binding.toolBar.backButton.setOnClickListener { onClickListener(it) }
        // System back takes the same path as the toolbar button, so both reach the btn_back
        // branch.
        addBackPressedCallback { onClickListener(binding.toolBar.backButton) }

        binding.toolBar.toolbarTitle.text = taserGun.name

        // Holding the taser gun shows the lightning and vibrates; releasing stops the effects
        binding.ivTaserGun.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.ivGifLightning.visibility = View.VISIBLE
                    soundPlayer.play(R.raw.sound_electric_taser_gun)
                    // False means start: this begins the 20000 ms vibration.
                    toggleVibration(false)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopEffects()
            }
            // Returning true consumes ACTION_DOWN, so this view also receives the later ACTION_UP
            // or ACTION_CANCEL that stops the effects.
            true
        }

        // Until this assignment vibrator is null, and the safe calls in toggleVibration do
        // nothing.
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        binding.ivTaserGun.loadRemoteImage(
            taserGun.imageUrl,
            binding.progressCircular
        )

        binding.ivGifLightning.loadResourceImage(R.drawable.gif_electric)

        // Features
        binding.rvFeatures.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvFeatures.adapter = featureAdapter
        // TIMER_BOMB is removed so that entry is not listed here; the cast requires
        // FeatureV2.toList to return an ArrayList, otherwise it throws ClassCastException.
        val list = FeatureV2.toList()
        (list as ArrayList<FeatureV2>).remove(FeatureV2.TIMER_BOMB)
        featureAdapter.submitList(list)

        // The debounced listener forwards to onClickListener, which picks the action by view id.
        binding.btnSetBackground.setOnClickListener(DebouncedClickListener(::onClickListener))

        sharedViewModel.searchBackground("taser_gun")

        loadBanner(requireActivity(), binding.banner, "banner_play")

        logEvent(
            requireContext(), "osv_detailed_bomb", mapOf(
            "item_id" to taserGun.name
        ))
    }

    /**
     * Dispatches on view id; a null view or any other id does nothing.
     */
    fun onClickListener(view: View?) {
        when (view?.id) {
            R.id.btn_back -> {
                showInterstitialAd(requireActivity(), R.id.timerBombListFragment)
            }

            R.id.btn_set_background -> {
                val dialog = BackgroundPickerSheet().apply {
                    // Closing the sheet ends any running effects.
                    onDismissListener = { stopEffects() }
                }
                dialog.arguments = Bundle().apply {
                    // Same type string that is passed to searchBackground.
                    putString("type_wallpaper", "taser_gun")
                }
                dialog.show(childFragmentManager, null)
            }
        }
    }

    /**
     * Can run several times in a row, for example on ACTION_UP and then onStop. The sound is
     * stopped and released only when isPlaying reports true, while the vibrator is cancelled on
     * every call.
     */
    private fun stopEffects() {
        // Stop Effect
        binding.ivGifLightning.visibility = View.GONE
        if (soundPlayer.isPlaying()) {
            soundPlayer.stop()
            soundPlayer.release()
        }
        toggleVibration(true)
    }

    /**
     * True cancels the vibration, and false starts a 20000 ms one-shot. On API 26 and above it
     * uses VibrationEffect at default amplitude, below that the millisecond overload. A press held
     * past 20 seconds ends the vibration, while the lightning stays visible.
     */
    fun toggleVibration(stopVibration: Boolean) {
        if (stopVibration) {
            vibrator?.cancel()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(20000, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(20000)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen_view event on every resume, not only on the first display.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "TaserGunDetailFragment",
                "screen_class" to "TaserGunDetailFragment"
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen mid-press still ends the sound, lightning and vibration.
        stopEffects()
    }

    /**
     * Maps each listed feature to a destination; any other value is ignored.
     */
    private fun onBottomFeatureClick(feature: FeatureV2) {
        when (feature) {
            FeatureV2.DIAMOND_WALLPAPER -> {
                navigate(R.id.diamondListFragment, DiamondListFragmentArgs("type_diamond").toBundle())
            }
            FeatureV2.CRACK_SCREEN -> {
                // When true, the crack entry opens the diamond list with "type_crack"; otherwise
                // it opens the separate crack list without arguments.
                val crackV2Enabled = ApiService().getRemoteConfig().getBoolean(
                    "pd_enable_crack_v2"
                )
                if (crackV2Enabled) {
                    navigate(R.id.diamondListFragment, DiamondListFragmentArgs("type_crack").toBundle())
                } else {
                    navigate(R.id.crackListFragment, null)
                }
            }
            FeatureV2.BUG_SCREEN -> {
                navigate(R.id.bugInsectListFragment, null)
            }
            FeatureV2.ELECTRIC_FIRE_TOUCH -> {
                navigate(R.id.electricFireListFragment, null)
            }
            else -> Unit
        }
    }
}
