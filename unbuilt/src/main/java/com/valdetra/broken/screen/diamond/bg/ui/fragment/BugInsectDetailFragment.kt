package com.valdetra.broken.screen.diamond.bg.ui.fragment

import ads.AdActivityFlags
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect
import com.valdetra.broken.screen.diamond.bg.data.model.Timer
import com.valdetra.broken.screen.diamond.bg.service.PermissionService
import ui.binding.LoadingScreenBinding
import app.backgroundpicker.CrackGuidelineDialog
import kotlin.jvm.internal.e0
import navigation.addBackPressedCallback
import navigation.loadNativeAd
import navigation.loadRemoteImage
import navigation.loadResourceImage
import navigation.showAdThen
import navigation.showDialog
import navigation.showInterstitialAd
import navigation.showNativeAd
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.BaseFragment
import app.screen.BugInsectDetailFragmentArgs
import app.viewmodel.CrackScreenViewModel

/**
 * Detail screen for one BugInsect passed through navigation arguments: it shows the bug image, a
 * timer spinner and ads, and starts the crack prank.
 */
class BugInsectDetailFragment :
    BaseFragment<LoadingScreenBinding>(), View.OnClickListener {

    companion object {
        private const val INITIAL_POS = 0
    }

    private val navArgs: BugInsectDetailFragmentArgs by navArgs()

    /**
     * Lazy, so the navigation arguments are read on first use, once the fragment's arguments are
     * set, not at construction.
     */
    private val bugInsect: BugInsect by lazy { navArgs.bugInsect }

    private val timer by lazy {
        navArgs.timer
    }

    private var timestamp = 0L

    private val viewModel: CrackScreenViewModel by viewModel()

    override fun showConnectionState() {
        super.showConnectionState()
        binding!!.run {
            with (spinner) {
                // Only the first three timers are offered. Since the sublist starts at 0, a
                // spinner position is also the index into Timer.values.
                val items = Timer.values.subList(0, 3).map { it.textValue }
                val adapter = ArrayAdapter(
                    requireContext(),
                    R.layout.spinner_text_item,
                    items
                )
                adapter.setDropDownViewResource(R.layout.spinner_value_item)
                this.adapter = adapter
                setSelectionChangeListener {
                    viewModel.setTimer(Timer.values[it])
                }
            }

            with (toolbar) {
                toolbarTitle.text = bugInsect.name
                backButton.setOnClickListener { goBack() }
            }
            addBackPressedCallback {
                goBack()
            }
            // With Timer.OFF the spinner keeps its default position. Otherwise it is moved to the
            // position of the timer that was passed in.
            if (timer != Timer.OFF) {
                spinner.setSelectionChange(Timer.getPosFromTimer(timer))
            }

            toolbar.btnGuideline.apply {
                visibility = View.VISIBLE
                setOnClickListener(this@BugInsectDetailFragment)
            }

            btnStartPrank.setOnClickListener(this@BugInsectDetailFragment)

            ivBugInsect.loadRemoteImage(bugInsect.url, progress)
            btnStartPrank.isActivated = true
            animation.apply {
                setAnimation(R.raw.sad_emoji)
                d()
                repeatCount = ValueAnimator.INFINITE
            }
            ivBgBugInsect.loadResourceImage(R.drawable.bg_bug_insect_detail)

            showNativeAd(
                "banner_play",
                "native_play",
                banner,
                nativeAdView
            )
            loadNativeAd(nativeAdView2, "native_play_2")

            // Analytics event
            e0(requireContext(), "osv_detailed_bug", mapOf("bug_id" to bugInsect.name))
        }
    }

    private fun goBack() {
        e0(requireContext(), "click_back_detailed_bug", mapOf("bug_id" to bugInsect.name))

        // Cancels any running ad countdown before the interstitial is shown, so it cannot fire
        // after this screen is left.
        AdActivityFlags.timeCounterAd?.cancel()
        showInterstitialAd(
            requireActivity(),
            R.id.bugInsectListFragment
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                goBack()
            }

            R.id.btn_guideline -> {
                e0(
                    requireContext(),
                    "click_question_list_bugs",
                    mapOf("screen_id" to "bug detailed")
                )
                // "Got it" pops back to the splash screen. Passing false keeps the splash entry on
                // the stack.
                CrackGuidelineDialog().apply {
                    onGotItClick = {
                        this@BugInsectDetailFragment.findNavController()
                            .popBackStack(R.id.splashScreenFragment, false)
                    }
                }.also { dialog ->
                    showDialog(dialog, "GuidelineCrackDialog")
                }
            }

            R.id.btnStartPrank -> {
                e0(
                    requireContext(),
                    "click_start_play_bug",
                    mapOf("bug_id" to bugInsect.name)
                )
                // Skipped when the fragment is detached, because requireActivity() inside would
                // throw.
                context?.let {
                    showAdThen(
                        requireActivity(),
                        "full_start"
                    ) {
                        findNavController().navigate(
                            BugInsectDetailFragmentDirections.toCrackFragment(
                                timer = timer,
                                timestamp = timestamp,
                                name = bugInsect.name
                            )
                        )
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
        val viewBinding = LoadingScreenBinding.inflate(layoutInflater)
        binding = viewBinding
        return viewBinding.root
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null clears every pending callback and message, so none runs against a destroyed
        // view.
        handler.removeCallbacksAndMessages(null)
        AdActivityFlags.timeCounterAd?.cancel()
        // Resets the spinner to its first entry and hides the message so the view does not keep
        // the old choice.
        binding?.spinner?.setSelectionChange(INITIAL_POS)
        binding?.message?.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Without overlay permission, PermissionService is stopped through the application
        // context.
        if (!Settings.canDrawOverlays(requireContext())) {
            activity?.apply {
                val permissionServiceIntent = Intent(applicationContext, PermissionService::class.java)
                applicationContext?.stopService(permissionServiceIntent)
            }
        }
    }

}
