/*
 * Shows the detail screen for one crack effect taken from the navigation arguments, lets the user
 * pick touch or shake mode, and starts the crack overlay after an ad. When showConnectionState
 * runs, it fills the toolbar, images, animation and banner, resets the stored mode to DEFAULT and
 * routes clicks to onClick. onClick dispatches by view id. Mode taps go to setMode, which stores
 * the mode through CrackModePreferences and restyles both option rows. The start button reaches
 * startCrackOverlay, which hands off to StartCrackOverlayTask. mainHandler is shared state cleared
 * both there and in onDestroyView.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs

import analytics.logEvent

import app.backgroundpicker.CrackGuidelineDialog
import app.navigation.addBackPressedCallback
import app.navigation.loadBanner
import app.navigation.loadRemoteImage
import app.navigation.loadResourceImage
import app.navigation.popBackStack
import app.navigation.setTextColorRes
import app.navigation.showAdThen
import app.navigation.showDialog
import app.navigation.tintImage
import app.screen.BaseFragment
import app.screen.CrackDetailAction
import app.screen.CrackDetailFragmentArgs
import app.screen.StartCrackOverlayTask
import app.viewmodel.CrackScreenViewModel

import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.CrackMode
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import com.valdetra.broken.screen.diamond.bg.service.PermissionService
import com.google.firebase.analytics.FirebaseAnalytics

import org.koin.androidx.viewmodel.ext.android.viewModel

import prefs.CrackModePreferences

import ui.binding.FragmentCrackDetailBinding

class CrackDetailFragment : BaseFragment<FragmentCrackDetailBinding>(), View.OnClickListener {
    private val args by navArgs<CrackDetailFragmentArgs>()
    /**
     * Read lazily on first access and then cached, so the arguments are parsed once; crackScreen
     * below is the only reader.
     */
    private val screen by lazy {
        args.crackScreen
    }
    val crackViewModel: CrackScreenViewModel by viewModel()

    /**
     * Bound to the main looper, so anything queued on it runs on the UI thread; its queue is
     * emptied in startCrackOverlay when overlay permission is held and again in onDestroyView.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun showConnectionState() {
        super.showConnectionState()
        // The stored mode is reset to DEFAULT each time this runs, so a start read after it sees
        // DEFAULT until the user taps touch or shake, even if a mode was saved on an earlier
        // visit.
        CrackModePreferences(requireContext()).saveMode("DEFAULT")
        binding.toolbar.toolbarTitle.text = crackScreen.name
        // A null screen or preview URL is passed on as an empty string rather than null.
        binding.imageCrackDetail.loadRemoteImage(
            crackScreen.screenUrl.orEmpty(),
            null
        )
        binding.imagePreviewCrack.loadRemoteImage(
            crackScreen.previewUrl.orEmpty(),
            null
        )
        binding.btnStartPrank.isActivated = true
        binding.toolbar.backButton.setOnClickListener { navigateBack() }
        // Both the toolbar back button and the system back press go through navigateBack, so
        // either path logs the back event before leaving.
        addBackPressedCallback { navigateBack() }
        binding.btnStartPrank.setOnClickListener(this)
        binding.llTouch.setOnClickListener(this)
        binding.llShake.setOnClickListener(this)
        // The guideline button is made visible here and sends its taps to onClick, which handles
        // it under R.id.btn_guideline.
        binding.toolbar.guidelineButton.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@CrackDetailFragment)
        }
        binding.lottieSad.apply {
            setAnimation(R.raw.sad_emoji)
            playAnimation()
            repeatCount = ValueAnimator.INFINITE
        }
        loadBanner(requireActivity(), binding.banner, "banner_play")
        logEvent(
            requireContext(),
            "osv_detailed_crack_screen",
            mapOf("effect_id" to crackScreen.id.toString())
        )
    }

    fun navigateBack() {
        logEvent(
            requireContext(),
            "click_back_detailed_crack",
            mapOf("effect_id" to crackScreen.id.toString())
        )
        // Pops back to crackListFragment rather than just one step, so any destinations above the
        // list are removed too.
        popBackStack(R.id.crackListFragment)
    }

    val crackScreen: CrackScreen
        get() = screen

    /**
     * Each branch writes its mode string and restyles both rows, so at most one row ever looks
     * selected. For example, TOUCH gives the touch row bg_selector_option_broken, a pink_3 icon,
     * pink_2 text and ic_button_select, while the shake row is cleared to no background, greyed
     * with black_a40 and given ic_button_unselect. SHAKE mirrors this.
     */
    fun setMode(mode: CrackMode) {
        binding.let { binding ->
            val touchLayout = binding.llTouch
            val shakeCheckableIcon = binding.ivShakeCheckable
            val shakeTitle = binding.tvShake
            val shakeIcon = binding.ivShake
            val shakeLayout = binding.llShake
            val touchCheckableIcon = binding.ivTouchCheckable
            val touchTitle = binding.tvTouch
            val touchIcon = binding.ivTouch

            when (mode) {
                CrackMode.TOUCH -> {
                    CrackModePreferences(requireContext()).saveMode("TOUCH")
                    touchLayout.setBackgroundResource(R.drawable.bg_selector_option_broken)
                    touchIcon.tintImage(R.color.pink_3)
                    touchTitle.setTextColorRes(R.color.pink_2)
                    touchCheckableIcon.loadResourceImage(R.drawable.ic_button_select)
                    // A resource id of 0 removes the background instead of setting one.
                    shakeLayout.setBackgroundResource(0)
                    shakeIcon.tintImage(R.color.black_a40)
                    shakeTitle.setTextColorRes(R.color.black_a40)
                    shakeCheckableIcon.loadResourceImage(R.drawable.ic_button_unselect)
                }

                CrackMode.SHAKE -> {
                    CrackModePreferences(requireContext()).saveMode("SHAKE")
                    touchLayout.setBackgroundResource(0)
                    touchIcon.tintImage(R.color.black_a40)
                    touchTitle.setTextColorRes(R.color.black_a40)
                    touchCheckableIcon.loadResourceImage(R.drawable.ic_button_unselect)
                    shakeLayout.setBackgroundResource(R.drawable.bg_selector_option_broken)
                    shakeIcon.tintImage(R.color.pink_3)
                    shakeTitle.setTextColorRes(R.color.pink_2)
                    shakeCheckableIcon.loadResourceImage(R.drawable.ic_button_select)
                }

                else -> {
                    // Any other CrackMode value saves DEFAULT and greys out both rows, leaving
                    // neither marked selected.
                    CrackModePreferences(requireContext()).saveMode("DEFAULT")
                    touchLayout.setBackgroundResource(0)
                    touchIcon.tintImage(R.color.black_a40)
                    touchTitle.setTextColorRes(R.color.black_a40)
                    touchCheckableIcon.loadResourceImage(R.drawable.ic_button_unselect)
                    shakeLayout.setBackgroundResource(0)
                    shakeIcon.tintImage(R.color.black_a40)
                    shakeTitle.setTextColorRes(R.color.black_a40)
                    shakeCheckableIcon.loadResourceImage(R.drawable.ic_button_unselect)
                }
            }
        }
    }

    /**
     * A null view or an unlisted id matches no branch, so nothing happens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnStartPrank -> {
                logEvent(
                    requireContext(),
                    "click_start_play_crack",
                    mapOf("effect_id" to crackScreen.id.toString())
                )
                // The overlay is started only from the callback passed to showAdThen, under the
                // "full_start" ad key.
                showAdThen(requireActivity(), "full_start") {
                    requireContext().startCrackOverlay()
                }
            }

            R.id.btn_back -> {
                navigateBack()
            }

            R.id.btn_guideline -> {
                logEvent(
                    requireContext(),
                    "click_question_list_crack",
                    mapOf("screen_id" to "effect detailed")
                )
                showDialog(
                    CrackGuidelineDialog().apply {
                        // Tapping "got it" logs click_got_it_list_crack (CrackDetailAction 0).
                        onGotItClick = CrackDetailAction(this@CrackDetailFragment, 0)
                    },
                    "GuidelineCrackDialog"
                )
            }

            // Logging happens before setMode, so the event is sent even though the mode write and
            // restyling follow it.
            R.id.llTouch -> {
                logEvent(
                    requireContext(),
                    "click_touch_crack",
                    mapOf("effect_id" to crackScreen.id.toString())
                )
                setMode(CrackMode.TOUCH)
            }

            R.id.llShake -> {
                logEvent(
                    requireContext(),
                    "click_shake_crack",
                    mapOf("effect_id" to crackScreen.id.toString())
                )
                setMode(CrackMode.SHAKE)
            }
        }
    }

    /**
     * The view is inflated with the fragment's own layoutInflater and no parent, so it is not
     * attached to container. The binding is stored before the root is returned, so later lifecycle
     * callbacks can use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
        FragmentCrackDetailBinding.inflate(layoutInflater).also { binding = it }.root

    private fun Context.startCrackOverlay() {
        // StartCrackOverlayTask 0 holds the start: without overlay permission it shows the
        // permission dialog; with it, it starts OverlayService with this crack and the mode stored
        // through CrackModePreferences in setMode, and finishes the activity.
        // Pending main-thread callbacks are cleared first, so none run after the activity closes.
        if (Settings.canDrawOverlays(this)) {
            mainHandler.removeCallbacksAndMessages(null)
        }
        StartCrackOverlayTask(this@CrackDetailFragment, 0).run()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler is a field that lives as long as the fragment, not the view, so queued
        // callbacks are dropped here to keep them from touching a destroyed binding.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // On each resume without overlay permission, PermissionService is stopped through the
        // application context; when permission is held, the service is left alone. If the fragment
        // has no activity at that moment, the stop is skipped.
        if (!Settings.canDrawOverlays(requireContext())) {
            activity?.let { activity ->
                val intent = Intent(activity.applicationContext, PermissionService::class.java)
                activity.applicationContext?.stopService(intent)
            }
        }
        // A screen_view event is logged on every resume, using the fixed name and class
        // "CrackDetailFragment".
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "CrackDetailFragment",
                "screen_class" to "CrackDetailFragment"
            )
        )
    }
}
