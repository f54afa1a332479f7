/*
 * Shows the detail screen for one bug insect and starts its prank. The bug and an initial delay
 * come from navigation arguments, and showConnectionState builds the spinner, toolbar, images,
 * animation and ads. Taps go through onClick: start shows the "full_start" ad, then startBugInsect
 * either opens the permission dialog or starts the overlay, straight away or after a countdown.
 * delayMillis is the only mutable state linking a spinner pick to that start path. The countdown
 * lives in AdActivityFlags.countDownTimer and is cancelled on back, on picking Off, on view
 * destruction and before a new one is made.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.state.AdActivityFlags
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.navigation.fragment.navArgs
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import com.valdetra.broken.screen.diamond.bg.data.model.Timer
import com.valdetra.broken.screen.diamond.bg.service.PermissionService
import ui.binding.FragmentBugInsectDetailBinding
import app.backgroundpicker.CrackGuidelineDialog
import analytics.logEvent
import app.effects.TickingCountdownTimer
import app.navigation.addBackPressedCallback
import app.navigation.loadNativeAd
import app.navigation.loadNativeOrBanner
import app.navigation.loadRemoteImage
import app.navigation.loadResourceImage
import app.navigation.showAdThen
import app.navigation.showPermissionDialog
import app.navigation.showDialog
import app.navigation.showInterstitialAd
import app.navigation.startOverlayService
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.BaseFragment
import app.screen.BugInsectDetailFragmentArgs
import app.screen.BugInsectDetailLambda
import app.screen.BugInsectTimerFinishedRef
import app.screen.BugInsectTimerTextReference
import app.viewmodel.CrackScreenViewModel

class BugInsectDetailFragment :
    BaseFragment<FragmentBugInsectDetailBinding>(), View.OnClickListener {

    companion object {
        /**
         * Spinner position restored in onDestroyView; position 0 is the Off entry, the case
         * onTimerPicked treats as no delay.
         */
        private const val INITIAL_POS = 0
    }

    val navArgs: BugInsectDetailFragmentArgs by navArgs()

    /**
     * Lazy, so the navigation arguments are read on first use, once the fragment has its
     * arguments.
     */
    val bugInsect: BugInsect by lazy { navArgs.bugInsectScreen.bugInsect }

    /**
     * Used only to preselect the spinner; OFF leaves the spinner at its default position.
     */
    private val timer by lazy {
        navArgs.bugInsectScreen.timer
    }

    /**
     * Milliseconds to wait before the overlay starts; 0 means start at once. Only onTimerPicked
     * writes it, and startBugInsect reads it.
     */
    private var delayMillis = 0L

    private val crackViewModel: CrackScreenViewModel by viewModel()

    override fun showConnectionState() {
        super.showConnectionState()
        binding.run {
            with (spinner) {
                // Only the first three timer values are offered; a picked position is turned back
                // into a Timer by getTimerByPos, so these positions and that lookup must agree.
                val items = Timer.getValues().subList(0, 3).map { it.textValue }
                val adapter = ArrayAdapter(
                    requireContext(),
                    R.layout.spinner_text_item,
                    items
                )
                adapter.setDropDownViewResource(R.layout.spinner_value_item)
                this.adapter = adapter
                // Each pick goes to onTimerPicked, which updates delayMillis and logs the pick.
                setSelectionChangeListener {
                    onTimerPicked(it)
                }
            }

            with (toolbar) {
                toolbarTitle.text = bugInsect.name
                backButton.setOnClickListener { goBack() }
            }
            addBackPressedCallback {
                goBack()
            }
            if (timer != Timer.OFF) {
                // A non-OFF timer from the arguments is mapped to its spinner position, for
                // example the 10 s entry to position 2.
                spinner.setSelectionChange(Timer.getPosFromTimer(timer))
            }

            toolbar.guidelineButton.apply {
                visibility = View.VISIBLE
                // The guideline and start buttons share this fragment's onClick, which tells them
                // apart by view id.
                setOnClickListener(this@BugInsectDetailFragment)
            }

            btnStartPrank.setOnClickListener(this@BugInsectDetailFragment)

            ivBugInsect.loadRemoteImage(bugInsect.url, progress)
            btnStartPrank.isActivated = true
            animation.apply {
                setAnimation(R.raw.sad_emoji)
                playAnimation()
                repeatCount = ValueAnimator.INFINITE
            }
            ivBgBugInsect.loadResourceImage(R.drawable.bg_bug_insect_detail)

            // The placement names are passed together with both the banner and the native view, so
            // the helper can fill either slot.
            loadNativeOrBanner(
                "banner_play",
                "native_play",
                banner,
                nativeAdView
            )
            loadNativeAd(nativeAdView2, "native_play_2")

            // Analytics event
            logEvent(requireContext(), "osv_detailed_bug", mapOf("bug_id" to bugInsect.name))
        }
    }

    /**
     * Logs the exit and cancels any pending countdown, so a countdown started here does not keep
     * running once the user leaves. It then passes the list screen's destination id to
     * showInterstitialAd.
     */
    private fun goBack() {
        logEvent(requireContext(), "click_back_detailed_bug", mapOf("bug_id" to bugInsect.name))

        AdActivityFlags.countDownTimer?.cancel()
        showInterstitialAd(
            requireActivity(),
            R.id.bugInsectListFragment
        )
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            R.id.btn_back -> {
                goBack()
            }

            R.id.btn_guideline -> {
                logEvent(
                    requireContext(),
                    "click_question_list_bugs",
                    mapOf("screen_id" to "bug detailed")
                )
                // "Got it" logs click_got_it_list_bugs (BugInsectDetailLambda 1).
                CrackGuidelineDialog().apply {
                    onGotItClick = {
                        BugInsectDetailLambda(this@BugInsectDetailFragment, 1)
                            .invoke()
                    }
                }.also { dialog ->
                    showDialog(dialog, "GuidelineCrackDialog")
                }
            }

            R.id.btnStartPrank -> {
                logEvent(
                    requireContext(),
                    "click_start_play_bug",
                    mapOf("bug_id" to bugInsect.name)
                )
                // Runs only while the fragment has a context. startBugInsect is deferred into the
                // callback given to showAdThen, so it runs after the ad step.
                context?.let {
                    showAdThen(
                        requireActivity(),
                        "full_start"
                    ) {
                        startBugInsect()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's own layoutInflater is used and no container is passed, so the root is
        // returned unattached.
        val viewBinding = FragmentBugInsectDetailBinding.inflate(layoutInflater)
        binding = viewBinding
        return viewBinding.root
    }

    /**
     * Main-looper handler, used only for the delayed hide in showSadAnimation.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending hide so it does not run after the view is gone.
        handler.removeCallbacksAndMessages(null)
        AdActivityFlags.countDownTimer?.cancel()
        // Null-safe access to the binding; resets the spinner and hides the countdown text so the
        // next view starts with no delay shown.
        _binding?.spinner?.setSelectionChange(INITIAL_POS)
        _binding?.message?.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // When overlay permission is still missing on return, PermissionService is stopped through
        // the application context.
        if (!Settings.canDrawOverlays(requireContext())) {
            activity?.apply {
                val permissionServiceIntent = Intent(applicationContext, PermissionService::class.java)
                applicationContext?.stopService(permissionServiceIntent)
            }
        }
    }

    /**
     * Delay picked in the spinner (Off, 5 s, 10 s): position 0 also hides the countdown text and
     * cancels a running countdown; positions 1 and 2 store the new delay. Every pick is logged.
     */
    private fun onTimerPicked(position: Int) {
        // Example from the spinner: position 1 gives the 5 s timer, and delayMillis becomes its
        // valueInMs. Any other position outside 0 to 2 leaves delayMillis as it was but is still
        // logged.
        val timerByPos: Timer = Timer.getTimerByPos(position)
        if (position == 0) {
            _binding?.message?.visibility = View.INVISIBLE
            AdActivityFlags.countDownTimer?.cancel()
            delayMillis = timerByPos.valueInMs
        } else if (position == 1 || position == 2) {
            delayMillis = timerByPos.valueInMs
        }
        logEvent(requireContext(), "click_play_after_bug", mapOf("time_gap" to timerByPos.textValue))
    }

    /**
     * Start, after the "full_start" ad. Without overlay permission the permission dialog opens with
     * the bug and its delay (Cancel shows the sad animation for 2 s). With it, the delay counts down
     * on screen (Off starts at once), then OverlayService shows the bug; the app goes to the back.
     */
    private fun startBugInsect() {
        // Returns early if the fragment lost its context while the ad was showing.
        val context = context ?: return
        if (!Settings.canDrawOverlays(context)) {
            // The dialog's timer is the one whose duration equals delayMillis, or OFF.
            val timer = Timer.getValues().find { it.valueInMs == delayMillis } ?: Timer.OFF
            showPermissionDialog(
                bugInsect = BugInsectWithTimer(bugInsect, timer),
                onCancel = { showSadAnimation() }
            )
        } else {
            // Called with false before either start branch, whether the overlay starts now or
            // after the countdown.
            crackViewModel.fetchCrackScreens(false)
            if (delayMillis != 0L) {
                binding.message.visibility = View.VISIBLE
                // The timer lives in shared state, so a previous one is cancelled first.
                AdActivityFlags.countDownTimer?.cancel()
                // The countdown is given the delay plus this fragment, wrapped in
                // BugInsectTimerTextReference and BugInsectTimerFinishedRef.
                AdActivityFlags.countDownTimer = TickingCountdownTimer(
                    delayMillis,
                    BugInsectTimerTextReference(this),
                    BugInsectTimerFinishedRef(this),
                ).also {
                    it.start()
                }
            } else {
                // A zero delay skips the countdown and passes the bug straight to
                // startOverlayService.
                startOverlayService(bugInsect)
            }
            // In both cases the whole task goes to the background.
            requireActivity().moveTaskToBack(true)
        }
    }

    /**
     * Shows the animation and hides it 2000 ms later. Each call posts another hide, and the hide
     * is skipped if the view is already gone.
     */
    private fun showSadAnimation() {
        _binding?.animation?.visibility = View.VISIBLE
        handler.postDelayed({ _binding?.animation?.visibility = View.GONE }, 2000L)
    }
}
