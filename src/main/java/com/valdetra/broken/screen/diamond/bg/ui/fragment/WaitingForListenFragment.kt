/*
 * Shows a simulated video call for the call passed in the navigation arguments, either ringing or
 * as a finished call with its duration. The ringing state starts a 30-second timer. Its action
 * object handles the ringtone and vibration, and the timeout callback runs when it ends. All four
 * buttons go through one click dispatcher: accept asks for the camera permission and, if it is
 * granted, opens the in-call screen. Decline and return stop sound, vibration and the timer, and
 * recall rings again. The layout is refilled each time the SwitchViewModel state emits. onStop
 * silences the call, and onResume restarts the ringing if the incoming panel is still showing.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import com.valdetra.broken.screen.diamond.bg.data.model.CallTime
import com.valdetra.broken.screen.diamond.bg.data.model.VideoCallStatus
import ui.binding.CallFragmentBinding
import app.effects.LazyServiceHolder
import app.effects.SoundPlayer
import app.effects.TickingCountdownTimer
import analytics.logEvent
import androidx.appcompat.app.AlertDialog
import app.navigation.AppSettingsClickListener
import app.navigation.addBackPressedCallback
import app.navigation.hide
import app.navigation.loadRemoteImage
import app.navigation.loadUriImage
import app.navigation.navigate
import app.navigation.popBackStack
import app.navigation.show
import app.navigation.loadNativeOrBanner
import app.screen.InCallFragmentArgs
import app.screen.RingtoneVibrateAction
import app.screen.WaitingForListenAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.BaseFragment
import app.screen.WaitingForListenFragmentArgs
import app.viewmodel.SwitchViewModel

class WaitingForListenFragment : BaseFragment<CallFragmentBinding>() {

    /**
     * args delegates to this lazy holder, so the arguments are read on first use and must be in
     * the fragment's arguments by then.
     */
    val argsLazy = navArgs<WaitingForListenFragmentArgs>()
    private val args by argsLazy
    /**
     * Set in onStop and cleared in onResume only when ringing restarts, so it can stay true while
     * the end-call panel is shown.
     */
    var wasStopped = false
    /**
     * These values are read from args once, on first access, and then cached.
     */
    private val callModel by lazy { args.callModel }
    private val videoCallStatus by lazy { args.videoCallStatus }

    private val callTime by lazy { args.callTime }
    val soundPlayer: SoundPlayer by inject()

    val vibratorHolder: LazyServiceHolder by inject()

    /**
     * Null until startCallTimer first runs, hence the safe calls wherever it is cancelled.
     */
    var countdownTimer: TickingCountdownTimer? = null

    /**
     * The launcher is registered as a property initializer because registerForActivityResult must
     * be called before the fragment is created.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                logEvent(requireContext(), "grant_permission_accept")
                // Only the call model is handed to the in-call screen.
                navigate(
                    R.id.inCallFragment,
                    InCallFragmentArgs(
                        callModel
                    ).toBundle()
                )
            } else {
                // A denied camera offers the app's settings page, where it can be allowed.
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.permissions_txt)
                    .setMessage(R.string.request_accept_camera_permission_text)
                    .setPositiveButton(R.string.to_setting_text, AppSettingsClickListener(this))
                    .setNegativeButton(R.string.cancel_text, null)
                    .show()
            }
        }

    private val switchViewModel by viewModel<SwitchViewModel>()

    override fun setUpViews() {

        // Observing with viewLifecycleOwner ties the observer to the view. Each emission reruns
        // showConnectionState, which sets the texts, images, listeners and timer again.
        switchViewModel.state.observe(viewLifecycleOwner) {
            showConnectionState()
        }

    }

    override fun showConnectionState() {
        super.showConnectionState()

        // A back-press callback is added on every run of this method.
        addBackPressedCallback {
            returnToFakeCallList()
        }
        binding.tvName.text = callModel.name

        // For a REMOTE call, the avatar string is loaded as a remote image. For any other
        // location, it is parsed as a Uri and loaded from there. The same image fills the avatar
        // and the background.
        if (callModel.location == CallModel.REMOTE) {
            binding.ivAvatar.loadRemoteImage(callModel.avatar, null)
            binding.ivBackground.loadRemoteImage(callModel.avatar, null)
        } else {
            loadUriImage(Uri.parse(callModel.avatar), binding.ivAvatar)
            loadUriImage(Uri.parse(callModel.avatar), binding.ivBackground)
        }

        when(videoCallStatus) {
            VideoCallStatus.INCOMING -> {
                logEvent(requireContext(), "osv_waiting_for_listen")
                binding.cstIncomingCall.isVisible = true
                binding.cstEndCall.isVisible = false
                startCallTimer()
            }

            VideoCallStatus.ENDCALL -> {
                // The duration is reported as a bucket. For example, 7 falls in 6..10 and is
                // logged as TEN, 45 gives FORTY_FIVE, and 46 gives OVER_FORTY_FIVE.
                logEvent(requireContext(), "osv_end_call", mapOf("call_time" to when(callTime) {
                    in 0..5 -> CallTime.FIVE.time
                    in 6..10 -> CallTime.TEN.time
                    in 11..20 -> CallTime.TWENTY.time
                    in 21..30 -> CallTime.THIRTY.time
                    in 31..45 -> CallTime.FORTY_FIVE.time
                    else -> CallTime.OVER_FORTY_FIVE.time
                }))
                binding.cstIncomingCall.isVisible = false
                binding.cstEndCall.isVisible = true
                // callTime is taken as seconds. For example, 75 gives 1 minute and 15 seconds,
                // formatted by title_format_timer.
                val minutes = callTime / 60
                val seconds = callTime % 60
                binding.tvTimeCall.text = (getString(R.string.title_format_timer, minutes, seconds))
            }
        }

        binding.btnAccept.setOnClickListener { onClick(it) }

        binding.btnDecline.setOnClickListener { onClick(it) }

        binding.btnReturn.setOnClickListener { onClick(it) }

        binding.btnRecall.setOnClickListener { onClick(it) }

        loadNativeOrBanner("banner_play", "native_recall", binding.banner, binding.nativeAdView)
    }

    // Shared click handler for the call buttons, dispatched by view id
    private fun onClick(view: View?) {
        // A null view, or any other id, does nothing.
        when (view?.id) {
            R.id.btn_accept -> {
                logEvent(requireContext(), "click_accept")
                // The result arrives in permissionLauncher's callback, which either navigates or
                // shows the settings dialog.
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }

            R.id.btn_decline -> {
                logEvent(requireContext(), "click_decline")
                declineCall()
            }

            R.id.btn_return -> {
                logEvent(requireContext(), "click_return")
                returnToFakeCallList()
            }

            R.id.btn_recall -> {
                logEvent(requireContext(), "click_recall", mapOf("model_name" to callModel.name))
                // Recall works from the end-call panel, because startCallTimer swaps the panels
                // back before it rings.
                startCallTimer()
            }
        }
    }

    private fun startCallTimer() {
        binding.cstIncomingCall.show()
        binding.cstEndCall.hide()

        // Rings for 30000 ms. The timer is kept in countdownTimer so decline, return and onStop
        // can cancel it, and so a rebuilt screen replaces the one still ringing.
        countdownTimer?.cancel()
        val timer = TickingCountdownTimer(30000L, RingtoneVibrateAction(this)) { // Sau khi đủ 30s, gọi callback
            // When the 30000 ms run out, WaitingForListenAction is built with this fragment and 0
            // and invoked.
            WaitingForListenAction(this, 0).invoke()
        }
        countdownTimer = timer
        timer.start()
    }


    // Nobody answered within the 30 s of ringing: the call ends as a declined one.
    fun handleTimeout() {
        declineCall()
    }

    fun declineCall() {
        // The end-call panel shows 0 minutes and 0 seconds. The sound and vibration are then
        // stopped, and the timer is cancelled.
        binding.cstIncomingCall.isVisible = false
        binding.cstEndCall.isVisible = true
        binding.tvTimeCall.text = (getString(R.string.title_format_timer, 0, 0))


        // Reading value makes the vibrator available if it is not yet.
        vibratorHolder.vibrator.value.cancel()
        soundPlayer.stop()
        soundPlayer.release()

        countdownTimer?.cancel()
    }

    fun returnToFakeCallList() {
        vibratorHolder.vibrator.value.cancel()
        soundPlayer.stop()
        soundPlayer.release()

        countdownTimer?.cancel()

        // The steps before this match declineCall's silencing. The back stack is then popped to
        // fakeCallListFragment.
        popBackStack(R.id.fakeCallListFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is inflated from the fragment's own layoutInflater with no parent container.
        binding = CallFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Example: if the user leaves while the call rings, onStop cancels the timer. On return,
        // ringing restarts with a fresh 30 seconds.
        if (wasStopped) {
            if (binding.cstIncomingCall.visibility == View.VISIBLE) {
                wasStopped = false
                startCallTimer()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Vibration and sound are stopped only while sound is playing, but the timer is cancelled
        // either way.
        if (soundPlayer.isPlaying()) {
            vibratorHolder.vibrator.value.cancel()
            soundPlayer.stop()
            soundPlayer.release()
        }
        countdownTimer?.cancel()
        wasStopped = true
    }
}
