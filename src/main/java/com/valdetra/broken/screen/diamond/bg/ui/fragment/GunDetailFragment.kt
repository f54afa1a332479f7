/*
 * Shows one gun taken from the navigation arguments and fires it on touch or shake. Each shot
 * restarts the muzzle-flash frame animation, vibrates, blinks the camera flash if the device has
 * one, plays the sound for the gun's type and runs a recoil animator set. The touch handler picks
 * a firing pattern from the view model's gun mode: single fires once, burst fires three times in a
 * coroutine, auto keeps firing while the finger is down, and shake relies on a sensor listener
 * that setGunMode and onResume register and onPause removes. The running loop is held in shootJob,
 * and the shared shooting and remainingBurstShots fields end it. The background picker reloads the
 * view model's background when it closes, and the observer in setUpViews applies it.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Gun
import com.valdetra.broken.screen.diamond.bg.data.model.GunMode
import com.valdetra.broken.screen.diamond.bg.data.model.GunSound
import databinding.FragmentGunDetailBinding
import app.backgroundpicker.BackgroundPickerSheet
import app.effects.DebouncedClickListener
import app.effects.FlashController
import app.effects.ShakeSensorManager
import app.navigation.addBackPressedCallback
import app.navigation.loadNativeAd
import app.navigation.loadRemoteImage
import app.navigation.loadResourceImage
import analytics.logEvent
import app.navigation.popBackStack
import app.navigation.loadNativeOrBanner
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.BaseFragment
import app.screen.GunDetailFragmentArgs
import app.viewmodel.GunViewModel

class GunDetailFragment : BaseFragment<FragmentGunDetailBinding>() {
    private val gunViewModel: GunViewModel by viewModel()
    private val args: GunDetailFragmentArgs by navArgs()
    /**
     * Read from the navigation arguments on first use, then reused for the title, image, sound
     * type, shot delay, burst button and flare position.
     */
    private val gun: Gun by lazy {
        args.gun
    }
    private val flashController: FlashController by inject()
    /**
     * Set in showConnectionState and null before it, so the safe calls in singleShoot skip the
     * muzzle flash until then.
     */
    private var fireAnimation: AnimationDrawable? = null
    private var player: MediaPlayer? = null
    private var lastShootTime = 0L
    /**
     * The auto loop keeps firing while this is true. A release or cancel in auto mode clears it,
     * and burstShoot clears it when its count reaches zero.
     */
    private var shooting = false
    private var shakeDetector: ShakeSensorManager? = null
    /**
     * Set to 3 on every burst press, so each press gives exactly three shots.
     */
    private var remainingBurstShots = 0
    /** The running burst or auto loop; a new press cancels it, so only one loop fires. */
    private var shootJob: Job? = null
    /**
     * Built in showConnectionState, which must run before the first shot starts shootAnimatorSet.
     */
    private lateinit var translationAnimator: ObjectAnimator
    private lateinit var rotationAnimator: ObjectAnimator
    /**
     * Plays the recoil translation, the slight rotation and the white flash together, and
     * singleShoot ends it before each new shot.
     */
    private val shootAnimatorSet = AnimatorSet()
    private var isReady = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGunDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpViews() {
        // A non-null background anchors the gun below the top guideline and clears its bottom
        // constraint before any picture is loaded.
        gunViewModel.background.observe(viewLifecycleOwner) {
            if (it != null) {
                (binding.gunView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    topToBottom = binding.guidelineTop.id
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                }
                binding.gunView.requestLayout()
                // The chosen picture goes behind the gun; none chosen keeps the default one.
                if (it.imageUrl.isNotEmpty()) binding.ivBackground.loadRemoteImage(it.imageUrl, null)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showConnectionState() {
        super.showConnectionState()

        // Re-anchor the gun view to the top guideline
        val layoutParams = binding.gunView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = binding.guidelineTop.id
        layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        binding.gunView.requestLayout()

        // The default picture is shown first; loadBackground may then replace it through the
        // observer in setUpViews.
        binding.ivBackground.loadResourceImage(R.drawable.bg_gun_home_screen)
        gunViewModel.loadBackground()
        binding.gunfireView.setBackgroundResource(R.drawable.anim_gunfire)
        binding.gunfireView.visibility = View.VISIBLE
        // This cast only works because anim_gunfire was just set as the background. The drawable
        // is kept so each shot can restart it.
        fireAnimation = binding.gunfireView.background as AnimationDrawable

        // Returning true consumes ACTION_DOWN, which keeps the later ACTION_UP and ACTION_CANCEL
        // coming to this listener so auto fire can stop.
        binding.blinkView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Touches are ignored while the loading view is showing.
                    if (binding.viewLoading.visibility != View.VISIBLE) {
                        // A null mode counts as single. Shake falls into the empty branch, so a
                        // touch fires nothing in that mode.
                        when (gunViewModel.gunMode ?: GunMode.SINGLE) {
                            GunMode.BURST -> {
                                remainingBurstShots = 3
                                // Cancelling the earlier job means a new press during a burst
                                // starts over with a fresh count of three instead of running two
                                // loops.
                                shootJob?.cancel()
                                shootJob = lifecycleScope.launch {
                                    shooting = true
                                    burstShoot()
                                }
                            }

                            GunMode.AUTO -> {
                                shootJob?.cancel()
                                shootJob = lifecycleScope.launch {
                                    shooting = true
                                    autoShoot()
                                }
                            }

                            GunMode.SINGLE -> {
                                singleShoot()
                            }

                            else -> {}
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Only auto mode needs a release to stop, because single and burst shots
                    // finish on their own.
                    if (binding.viewLoading.visibility != View.VISIBLE && gunViewModel.gunMode == GunMode.AUTO) {
                        shooting = false
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    if (gunViewModel.gunMode == GunMode.AUTO) {
                        shooting = false
                    }
                }
            }
            true
        }

        binding.toolBar.backButton.setOnClickListener {
            navigateBack()
        }
        addBackPressedCallback {
            navigateBack()
        }
        binding.toolBar.toolbarTitle.text = gun.name

        binding.buttonSingle.setOnClickListener {
            onClickListener(it)
        }
        binding.buttonBurst.setOnClickListener {
            onClickListener(it)
        }
        binding.buttonAuto.setOnClickListener {
            onClickListener(it)
        }
        binding.buttonShake.setOnClickListener {
            onClickListener(it)
        }
        binding.btnSetBackground.setOnClickListener(DebouncedClickListener {
            onClickListener(it)
        })

        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // Caps the gun image at 60% of the screen height. For example, a 2000 px display gives a
        // maxHeight of 1200.
        binding.gunView.maxHeight = (metrics.heightPixels * 0.6).roundToInt()
        binding.gunView.loadRemoteImage(
            gun.imageUrl,
            binding.progressCircular
        )

        // Guns without burst mode get no burst button, so BURST can't be picked for them.
        binding.buttonBurst.visibility = if (gun.isHasBurstMode) View.VISIBLE else View.GONE
        // A 150 ms kick moves the gun down 10, then 40 px, and back. The rotation goes 0→1→0
        // degrees, and the white flash fades over 50 ms.
        translationAnimator = ObjectAnimator.ofFloat(
            binding.gunView, "translationY",
            0f, 10f, 40f, 0f
        ).apply { duration = 150 }
        rotationAnimator = ObjectAnimator.ofFloat(
            binding.gunView, "rotation",
            0f, 1f, 0f
        ).apply { duration = 150 }
        val flashAnim = ObjectAnimator.ofArgb(
            binding.viewBlink, "backgroundColor",
            Color.WHITE, Color.TRANSPARENT
        ).apply { duration = 50 }

        shootAnimatorSet.playTogether(translationAnimator, rotationAnimator, flashAnim)
        // Places the flare guideline at this gun's ratio, which positions the muzzle flash.
        binding.guideLineFlare.setGuidelinePercent(gun.flarePositionRatio)
        activity?.let {
            // The shake callback fires a single shot. Nothing reaches it until the detector is
            // registered for SHAKE mode.
            shakeDetector = ShakeSensorManager(it) {
                singleShoot()
            }
            // Shake shots are never closer than 200 ms apart
            shakeDetector?.detector?.minTimeBetweenShakes = if (gun.delayBetweenShoots < 200) {
                200L
            } else {
                // For example, a gun delay of 120 ms gives 200 ms between shakes, while 350 ms
                // stays 350 ms.
                gun.delayBetweenShoots
            }
        }

        logEvent(requireContext(), "osv_detailed_gun", mapOf("gun_id" to gun.name))

        loadNativeOrBanner("banner_play", "native_play", binding.banner, binding.nativeAdView)
        loadNativeAd(
            binding.nativeAdView2,
            "native_play_2"
        )
    }

    private fun navigateBack() {
        logEvent(requireContext(), "click_back_gun_detailed", mapOf("gun_id" to gun.name))
        // Returns to the gun list screen.
        popBackStack(R.id.gunListFragment)
    }

    fun singleShoot() {
        // The shot runs in a launched coroutine, so the caller returns at once, and the pacing
        // comes only from the delays in autoShoot and burstShoot.
        lifecycleScope.launch {
            if (context != null) {
                // end() jumps any running recoil to its end values so the new run starts from
                // rest.
                shootAnimatorSet.end()
                fireAnimation?.stop()
                // Stopping before starting restarts the frame animation from its first frame even
                // if it is still playing.
                fireAnimation?.start()
                val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // VibrationEffect exists from API 26 on; older devices use the duration-only
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(200L)
                }
                if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    flashController.blinkFlash()
                }

                if (context != null) {
                    // A new player for each shot lets sounds overlap, and each one releases itself
                    // on completion. The safe calls cover create returning null.
                    player = MediaPlayer.create(
                        activity, GunSound.getSoundByType(gun.type).sound
                    )
                    player?.setOnCompletionListener { it.release() }
                    player?.start()
                }
                shootAnimatorSet.start()
            }
        }
    }

    /**
     * Checks the flag before each shot, so a release stops firing after the current delay. With a
     * 100 ms delay held for 350 ms, shots fire at about 0, 100, 200 and 300 ms.
     */
    suspend fun autoShoot() {
        if (!shooting) return
        singleShoot()
        delay(gun.delayBetweenShoots)
        autoShoot()
    }

    /**
     * Starting from 3, it fires, waits and counts down 3→2→1→0, then clears shooting on the fourth
     * call, which gives three shots.
     */
    suspend fun burstShoot() {
        if (remainingBurstShots <= 0) {
            shooting = false
            return
        }

        singleShoot()
        delay(gun.delayBetweenShoots)
        remainingBurstShots--
        burstShoot()
    }

    /**
     * Maps each mode button to its GunMode and logs it. The background button opens the picker
     * sheet for the gun type of wallpaper instead.
     */
    fun onClickListener(view: View) {
        when (view.id) {
            R.id.buttonSingle -> {
                logEvent(requireContext(), "click_gun_single")
                setGunMode(GunMode.SINGLE)
            }

            R.id.buttonBurst -> {
                logEvent(requireContext(), "click_gun_burst")
                setGunMode(GunMode.BURST)
            }

            R.id.buttonAuto -> {
                logEvent(requireContext(), "click_gun_auto_hold")
                setGunMode(GunMode.AUTO)
            }

            R.id.buttonShake -> {
                logEvent(requireContext(), "click_gun_shake")
                setGunMode(GunMode.SHAKE)
            }

            R.id.btn_set_background -> {
                logEvent(requireContext(), "click_background_gun_detailed")
                BackgroundPickerSheet().apply {
                    // Reloading when the sheet closes lets the background observer apply whatever
                    // was picked.
                    onDismissListener = {
                        this@GunDetailFragment.gunViewModel.loadBackground()
                    }
                    arguments = Bundle().apply {
                        this.putString("type_wallpaper", "gun")
                    }
                }.show(childFragmentManager, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered again only in shake mode, matching the removal in onPause, so
        // the sensor is not heard while the screen is paused.
        if ((gunViewModel.gunMode ?: GunMode.SINGLE) == GunMode.SHAKE) {
            shakeDetector?.sensorManager?.registerListener(
                shakeDetector?.detector,
                shakeDetector?.accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    override fun onPause() {
        if ((gunViewModel.gunMode ?: GunMode.SINGLE) == GunMode.SHAKE) {
            shakeDetector?.sensorManager?.unregisterListener(shakeDetector?.detector)
        }
        super.onPause()
    }

    private fun setGunMode(mode: GunMode) {
        // The mode lives in the view model, which the touch handler and the lifecycle methods
        // read. Any mode other than shake removes the sensor listener.
        gunViewModel.gunMode = mode
        if (mode == GunMode.SHAKE) {
            shakeDetector?.sensorManager?.registerListener(
                shakeDetector?.detector,
                shakeDetector?.accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        } else {
            shakeDetector?.sensorManager?.unregisterListener(shakeDetector?.detector)
        }
    }
}
