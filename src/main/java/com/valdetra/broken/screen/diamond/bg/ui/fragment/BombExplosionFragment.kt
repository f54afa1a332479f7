/*
 * Runs a countdown screen that shows a bomb image over a broken-screen image and lets a tap close
 * it only after the bomb has exploded. showConnectionState wires the back button and back press to
 * close, loads both images, gets the vibrator, sets state to STARTED and starts the timer. The
 * timer's tick and finish callbacks are given this fragment. close releases the sound, timer,
 * vibration and screen-on flag before popping. If the screen is stopped while STARTED, it releases
 * the same resources and pops itself on the next resume.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import com.google.firebase.analytics.FirebaseAnalytics
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BombState
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import databinding.FragmentBombExplosionBinding
import app.effects.SoundPlayer
import app.effects.TickingCountdownTimer
import app.navigation.addBackPressedCallback
import app.navigation.loadRemoteImage
import app.navigation.loadResourceImage
import app.navigation.popBackStack
import analytics.logEvent
import org.koin.android.ext.android.inject
import app.screen.BaseFragment
import app.screen.BombExplosionFragmentArgs
import app.screen.BombExplosionTimerFunction
import app.screen.BombTimerFinishedRef

class BombExplosionFragment : BaseFragment<FragmentBombExplosionBinding>() {

    private val args : BombExplosionFragmentArgs by navArgs()

    /**
     * Read lazily from the navigation arguments on first use, so the args are only touched once
     * the fragment has its arguments bundle.
     */
    private val timerBomb by lazy<TimerBomb> { args.timerBomb }
    private val timerMillis by lazy<Long> { args.timerInMillis }
    val soundPlayer: SoundPlayer by inject()
    private var countDownTimer: TickingCountdownTimer? = null
    private var vibrator: Vibrator? = null
    /**
     * Set only by onStop while the countdown is STARTED; onResume checks it to leave the screen
     * instead of resuming a cancelled countdown.
     */
    private var wasStopped = false
    /**
     * Starts as SET_UP and becomes STARTED just before the timer starts; handleClick and onStop
     * both branch on it.
     */
    var state: BombState = BombState.SET_UP

    override fun showConnectionState() {
        super.showConnectionState()

        setScreenWakeFlags(true)
        binding.apply {
            toolBar.backButton.setOnClickListener {
                close()
            }
            addBackPressedCallback {
                close()
            }
            // Set up click listeners
            ivBroken.setOnClickListener { view -> handleClick(view) }
            // Load background and bomb images
            ivBroken.loadResourceImage(R.drawable.broken_screen)
            ivBomb.loadRemoteImage(timerBomb.imageUrl, null)

            // Initialize and style the timer
            val timerColor = resources.getColor(R.color.light_red, null)
            tvTimer.setTextColor(timerColor)

            // Initialize vibrator
            vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // Start the timer
            state = BombState.STARTED
            startTimer()
        }
    }

    fun close() {
        // The wake flag is cleared, the sound player and countdown are released and the vibration
        // stopped before popping, so none of them outlive the screen.
        setScreenWakeFlags(false)
        soundPlayer.apply {
            stop()
            release()
        }
        countDownTimer?.cancel()
        // Passing true cancels any running vibration rather than starting one, because the
        // parameter means stop.
        toggleVibration(true)
        popBackStack(null)
    }

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.iv_broken -> {
                val context = requireContext()
                logEvent(
                    context,
                    "click_broken_screen_timer_bomb",
                    mapOf("bomb_state" to state.name)
                )

                // Taps while SET_UP or STARTED are only logged, so the broken screen can't be
                // dismissed before the explosion.
                when (state) {
                    BombState.EXPLODED -> close()
                    else -> {} // Do nothing for other states
                }
            }
            R.id.btn_back -> {
                close()
            }
        }
    }

    private fun startTimer() {
        binding.apply {
            // Ticks show mm:ss with a tick sound; the end plays the explosion, whose callbacks
            // set EXPLODED, which is what lets a tap on the broken screen close this fragment.
            countDownTimer = TickingCountdownTimer(
                timerMillis,
                BombExplosionTimerFunction(this@BombExplosionFragment),
                BombTimerFinishedRef(this@BombExplosionFragment)
            )
            countDownTimer?.start()
        }
    }

    private fun setScreenWakeFlags(keepScreenOn: Boolean) {
        // Despite the parameter name, this toggles turning the screen on, not keeping it on. API
        // 27 and above use the Activity method, while older versions add or clear the window flag
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity?.setTurnScreenOn(keepScreenOn)
        } else if (keepScreenOn) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }

    fun toggleVibration(stopVibration: Boolean) {
        if (stopVibration) {
            vibrator?.cancel()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Vibrates for 20,000 ms (20 seconds) at the default amplitude. Older versions use
                // the duration-only overload with the same length.
                vibrator?.vibrate(VibrationEffect.createOneShot(20_000L, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(20_000L)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentBombExplosionBinding.inflate(layoutInflater)
        // Stored in the base class field so that binding resolves to this inflated layout in
        // showConnectionState and startTimer.
        _binding = viewBinding
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        FirebaseAnalytics.getInstance(context).logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "BombExplosionFragment",
                "screen_class" to "BombExplosionFragment"
            )
        )
        // Returning after a stop in the middle of the countdown leaves the screen, since onStop
        // has already cancelled the timer and vibration.
        if (wasStopped) {
            popBackStack(null)
        }
    }

    override fun onStop() {
        super.onStop()

        when (state) {
            BombState.STARTED -> {
                soundPlayer.apply {
                    // The player is stopped and released only if it is playing. The timer is
                    // cancelled in either case, so no tick or finish callback fires after the
                    // screen is stopped.
                    if (isPlaying()) {
                        stop()
                        release()
                    }
                    countDownTimer?.cancel()
                }
                toggleVibration(true)
                wasStopped = true
            }
            else -> {}
        }
    }
}
