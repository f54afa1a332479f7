/*
 * Runs an in-call screen where a prerecorded video fills the background, a live camera preview
 * sits on top and a countdown shows the time left. A LOCAL model plays callModel.video as given.
 * Any other model plays a file under filesDir/PD/Video, which the view model downloads first if it
 * is missing; videoDownloaded then triggers playback. Each playback start (re)starts the
 * countdown, whose ticks add to elapsedSeconds; onStop cancels it and onResume restarts it from
 * what is left. Ending the call releases the player and passes the model and elapsed seconds to
 * waitingForListenFragment.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import com.valdetra.broken.screen.diamond.bg.data.model.VideoCallStatus
import analytics.logEvent
import databinding.FragmentInCallBinding
import app.effects.TickingCountdownTimer
import app.navigation.addBackPressedCallback
import app.navigation.hide
import app.navigation.loadNativeAd
import app.navigation.showToast
import app.screen.BaseFragment
import app.screen.InCallFragmentArgs
import app.screen.WaitingForListenFragmentArgs
import app.effects.VideoPlayerController
import app.viewmodel.CallViewModel
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InCallFragment : BaseFragment<FragmentInCallBinding>() {

    private val args by navArgs<InCallFragmentArgs>()
    private val callModel by lazy { args.callModel }
    private val playerController: VideoPlayerController by inject()

    /**
     * Counts onTick calls and survives timer restarts, so each restart subtracts it from the
     * duration; endCall passes it on as an Int.
     */
    var elapsedSeconds: Long = 0
    private var callCountDownTimer: TickingCountdownTimer? = null
    /**
     * Set only by onStop, so onResume restarts the countdown after a real stop and not on the
     * first resume.
     */
    private var wasStopped = false

    /**
     * Lazy, so requireContext runs only once the fragment is attached; the same future serves the
     * first bind and every camera switch.
     */
    private val cameraProviderFuture by lazy {
        ProcessCameraProvider.getInstance(requireContext())
    }

    /**
     * Starts on the front camera; btn_switch_camera flips it and rebinds.
     */
    private var cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA


    private val callViewModel by viewModel<CallViewModel>()

    companion object {
        const val DEFAULT_CODE = 0
        // Click handler shared by the four call buttons; as a companion member it reaches the
        // fragment's private state through the passed instance. A null view or an unknown id does
        // nothing.
        fun handleClick(fragment: InCallFragment, view: View?) {
            when (view?.id) {
                R.id.btn_end_call -> {
                    logEvent(fragment.requireContext(), "click_end_call")
                    fragment.endCall()
                }

                R.id.btn_speaker -> {
                    fragment.binding.apply {
                        // The speaker button starts activated in showConnectionState, so the first
                        // click deactivates it and mutes the player: activated means volume 1,
                        // deactivated means 0.
                        val isActive = btnSpeaker.isActivated.not()
                        btnSpeaker.isActivated = isActive
                    }
                    val muted = !fragment.binding.btnSpeaker.isActivated
                    fragment.playerController.player?.volume = if (muted) 0f else 1f
                }

                R.id.btn_show_camera -> {
                    fragment.binding.apply {
                        // Visibility and the button's activated flag are flipped separately; both
                        // start shown and activated, so they stay in step while only this branch
                        // changes them.
                        val isShow = pvCamera.isVisible.not()
                        pvCamera.visibility =
                            if (isShow) View.VISIBLE else View.GONE
                        btnShowCamera.isActivated = btnShowCamera.isActivated.not()
                    }
                }

                R.id.btn_switch_camera -> {
                    // Any selector other than the back camera, including the initial front one,
                    // becomes the back camera.
                    fragment.cameraSelector =
                        if (fragment.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA)
                            CameraSelector.DEFAULT_FRONT_CAMERA
                        else
                            CameraSelector.DEFAULT_BACK_CAMERA

                    // If the provider future is already done, the listener is handed to the main
                    // executor at once and rebinds the preview with the new selector.
                    fragment.cameraProviderFuture.addListener({
                        try {
                            val cameraProvider = fragment.cameraProviderFuture.get()
                            fragment.bindPreview(cameraProvider = cameraProvider)
                        } catch (e: Exception) {
                            // No usable camera: the screen said so when it opened.
                            e.printStackTrace()
                        }
                    }, ContextCompat.getMainExecutor(fragment.requireContext()))


                }

            }
        }

    }

    /**
     * Observed with the view lifecycle, so a download that finishes after the view is gone does
     * not start playback.
     */
    override fun setUpViews() {
        callViewModel.apply {
            videoDownloaded.observe(viewLifecycleOwner) {
                playDownloadedVideo()
            }
        }
    }

    /**
     * Back press ends the call the same way the end button does, and the loading indicator stays
     * up until a video can play.
     */
    override fun showConnectionState() {
        super.showConnectionState()
        addBackPressedCallback { endCall() }
        loadNativeAd(binding.nativeAdView, "native_calling")
        loadNativeAd(binding.nativeAdView2, "native_play_2")
        binding.loading.isVisible = true
        // The player controller calls onError through this onReady hook.
        playerController.onReady = ::onError
        if (callModel.location == CallModel.LOCAL) {
            binding.loading.isVisible = false

            playerController.playVideo(
                callModel.video,
                binding.vvBackground
            )

            startCountdownTimer()
        } else {
            val folder =
                File(requireContext().filesDir.absolutePath + "/PD/Video")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // The file name is callModel.video, so an existing copy from an earlier call is played
            // without downloading again.
            val file = File(folder.absolutePath, callModel.video)
            if (file.exists()) {
                playDownloadedVideo()
            } else {
                callViewModel.downloadVideo(callModel)
            }
        }

        // The camera preview is bound independently of the video once the provider is ready; this
        // listener can run after the fragment is detached, hence the isAdded check.
        cameraProviderFuture.addListener({
            // A provider that failed to start (no usable camera) throws from get().
            try {
                val cameraProvider = cameraProviderFuture.get()
                bindPreview(cameraProvider = cameraProvider)
            } catch (e: Exception) {
                e.printStackTrace()
                if (isAdded) showToast(getString(R.string.camera_detect_err_msg))
            }
        }, ContextCompat.getMainExecutor(requireContext()))

        with(binding) {
            btnShowCamera.setOnClickListener { handleClick(this@InCallFragment, it) }
            btnSpeaker.setOnClickListener { handleClick(this@InCallFragment, it) }
            btnSwitchCamera.setOnClickListener { handleClick(this@InCallFragment, it) }
            btnEndCall.setOnClickListener { handleClick(this@InCallFragment, it) }
        }


        // Both toggles start activated, matching an audible player and a visible preview;
        // handleClick flips them from here.
        binding.btnSpeaker.isActivated = true
        binding.btnShowCamera.isActivated = true


        logEvent(requireContext(), "osv_in_call")

    }

    /**
     * Binds only a Preview use case to the fragment's own lifecycle. The earlier unbindAll stops a
     * camera switch from leaving the old selector bound.
     */
    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        // The camera can come ready after the screen has left: there is no preview to bind then.
        if (_binding == null) return

        // Set up the preview use case
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding.pvCamera.surfaceProvider)

        try {
            // Unbind any bound use cases before rebinding
            cameraProvider.unbindAll()

            // Binding errors are printed and leave the preview unbound.
            cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview
            )
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    private fun startCountdownTimer() {
        // A restart on resume may already run when the download ends: only one timer counts.
        callCountDownTimer?.cancel()
        playerController.player?.play()
        // Starts from duration minus elapsedSeconds × 1000: with a duration of 60000 and 10
        // elapsed it starts at 50000. Each tick turns minutes and seconds into total seconds for
        // display and adds one to elapsedSeconds.
        val timer = TickingCountdownTimer(
            callModel.duration - (elapsedSeconds * 1000),
            onTick = { minutes, seconds ->
                val formattedTime = formatSecondsToHHMMSS(minutes * 60 + seconds)
                binding.tvTimeCall.text = formattedTime
                elapsedSeconds++
            }, onFinish = {
                binding.tvTimeCall.text = "00:00:00"
            })
        callCountDownTimer = timer
        timer.start()
    }

    // Reattaches the player to the background view after a playback error
    private fun onError() {
        // Setting the view's player to null and back makes it attach to whatever player the
        // controller currently holds.
        binding?.vvBackground?.player = null
        binding?.vvBackground?.player = playerController.player
    }

    /**
     * Reached from showConnectionState when the file already exists and from videoDownloaded when
     * it arrives. It rebuilds the same path from callModel.video.
     */
    private fun playDownloadedVideo() {
        binding.loading.hide()

        val folder =
            File(requireContext().filesDir.absolutePath + "/PD/Video")
        if (!folder.exists()) {
            folder.mkdirs()
        }

        val file = File(folder.absolutePath, callModel.video)
        playerController.playVideo(
            file.absolutePath,
            binding.vvBackground
        )
        startCountdownTimer()
    }

    /**
     * Releases the player and sets it to null, so later player?. calls in onStop and handleClick
     * do nothing; it then cancels the timer and navigates.
     */
    private fun endCall() {
        playerController.player?.clearMediaItems()
        playerController.player?.stop()
        playerController.player?.release()
        playerController.player = null
        callCountDownTimer?.cancel()

        val callStatus = VideoCallStatus.ENDCALL
        val destinationId = R.id.waitingForListenFragment
        // The waiting screen gets the model, the elapsed seconds as an Int and the ENDCALL status.
        val waitingArgs =
            WaitingForListenFragmentArgs(callModel, elapsedSeconds.toInt(), callStatus).toBundle()

        activity?.let {
            try {
                // launchSingleTop keeps a second waiting screen off the stack if one is already on
                // top. Navigation failures are printed and leave this screen showing.
                it.findNavController(R.id.nav_host_fragment).navigate(
                    destinationId,
                    waitingArgs,
                    navOptions { launchSingleTop = true }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Remaining call time as HH:MM:SS, for example 3725 s gives 01:02:05.
    private fun formatSecondsToHHMMSS(totalSeconds: Long): String =
        String.format("%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentInCallBinding.inflate(layoutInflater).apply {
        // Stores the inflated binding before its root is returned, so binding is set before any
        // other callback uses it.
        binding = this
    }.root

    /**
     * Rewinds and pauses the video and cancels the countdown. elapsedSeconds is kept, so the
     * restarted timer continues from the remaining time.
     */
    override fun onStop() {
        super.onStop()
        playerController.player?.seekTo(0)
        playerController.player?.pause()
        callCountDownTimer?.cancel()
        wasStopped = true
    }

    override fun onResume() {
        super.onResume()
        if (wasStopped) {
            wasStopped = false
            // startCountdownTimer also calls play, which resumes the video paused in onStop.
            startCountdownTimer()
        }
    }
}
