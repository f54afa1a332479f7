package com.valdetra.broken.screen.diamond.bg.ui.fragment

import analytics.AnalyticsBuilder
import android.content.Context
import android.os.Build
import android.os.Bundle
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
import extensions.addBackPressedCallback
import extensions.loadRemoteImage
import extensions.loadResourceImage
import extensions.popBackStack
import kotlin.jvm.internal.k_2
import org.koin.android.ext.android.inject
import app.screen.BaseFragment
import app.screen.BombExplosionFragmentArgs
import timer.countDownTimer
import vibration.createVibrationEffect

class BombExplosionFragment : BaseFragment<FragmentBombExplosionBinding>() {

    private val args : BombExplosionFragmentArgs by navArgs()

    /**
     * Resolved on first use, after the fragment has its navigation arguments.
     */
    private val timerBombLazy by lazy<TimerBomb> { args.bomb }
    private val durationLazy by lazy<Long> { args.duration }
    private val controller: SoundPlayer by inject()
    private var vibrator: Vibrator? = null
    private var wasStopped = false
    private var state: BombState = BombState.SET_UP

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
            ivBomb.loadRemoteImage(timerBombLazy.imageUrl, null)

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

    private fun close() {
        // The wake flag is cleared and the sound player and countdown are released before popping,
        // so none of them outlive the screen.
        setScreenWakeFlags(false)
        controller.apply {
            stop()
            release()
        }
        countDownTimer?.cancel()
        popBackStack(null)
    }

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.iv_broken -> {
                val context = requireContext()
                k_2.e0(
                    context,
                    "click_broken_screen_timer_bomb",
                    mapOf("bomb_state" to state.name),
                    8
                )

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
            countDownTimer = TickingCountdownTimer(
                durationLazy,
                { millisUntilFinished: Long ->
                    tvTimer.text = (millisUntilFinished / 1000).toString()
                },
                {
                    // EXPLODED is what lets a tap on the broken screen close this fragment; before
                    // that, taps are only logged.
                    state = BombState.EXPLODED
                    ivBomb.visibility = View.GONE
                    ivExplosion.visibility = View.VISIBLE
                    toggleVibration(false)
                }
            )
            countDownTimer?.start()
        }
    }

    private fun setScreenWakeFlags(keepScreenOn: Boolean) {
        // From API 27 the activity method replaces the window flag; both paths keep the same
        // on/off meaning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity?.setTurnScreenOn(keepScreenOn)
        } else if (keepScreenOn) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }

    private fun toggleVibration(stopVibration: Boolean) {
        if (stopVibration) {
            vibrator?.cancel()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(createVibrationEffect())
            } else {
                // Before API 26 a plain duration is used: 20,000 ms, about 20 seconds.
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
        // Set before returning the root so later binding access finds this inflation.
        _binding = viewBinding
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        AnalyticsBuilder(context).build().tracker().logEvent(
            bundleOf(
                "screen_name" to "BombExplosionFragment",
                "screen_class" to "BombExplosionFragment"
            ),
            "screen_view"
        )
        // Returning after onStop cancelled the countdown would leave a frozen timer, so the screen
        // is popped instead.
        if (wasStopped) {
            popBackStack(null)
        }
    }

    override fun onStop() {
        super.onStop()

        // Only a running countdown is torn down here, and wasStopped makes onResume leave the
        // screen, because a cancelled countdown is never restarted.
        when (state) {
            BombState.STARTED -> {
                controller.apply {
                    if (isPlaying) {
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
