/*
 * Runs the splash screen: it picks the launch path from the host intent, starts the splash ad and
 * consent flow, and moves on to the main screen. showConnectionState, overridden from
 * BaseFragment, styles the window, fills in the version and icon and schedules the daily
 * notification. It then sets a flag on one of two activity-scoped view models when opened from a
 * push, or otherwise calls showSplashAd with this fragment as the callback. The consent callbacks
 * log analytics events, and every one except onCmpSettingClicked ends in finishSplash.
 * onCreateView builds the binding by hand.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import analytics.logEvent
import app.navigation.loadResourceImage
import app.navigation.showSplashAd
import app.screen.BaseFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.ump.FormError
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.veltelix.notification.scheduleDailyNotification
import app.ads.callback.ConsentCallback
import databinding.FragmentSplashBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.data.AppPreferences
import app.viewmodel.DualSwitchViewModel
import app.viewmodel.SwitchViewModel

class SplashFragment : BaseFragment<FragmentSplashBinding>(), ConsentCallback {

    /**
     * Both are scoped to the activity, so the flags set in showConnectionState are shared with
     * anything else that gets these view models from the same activity.
     */
    private val dualSwitchViewModel: DualSwitchViewModel by activityViewModel()
    private val switchViewModel: SwitchViewModel by activityViewModel()

    private val preferences by inject<AppPreferences>()

    /**
     * A form error leaves the splash without logging an event.
     */
    override fun onConsentFormError(error: FormError) {
        finishSplash()
    }

    // Consent outcomes can come after the splash has left: their events need the context then.
    override fun onConsentFailed() {
        context?.let { logEvent(it, "consent_all_failed") }
        finishSplash()
    }

    /**
     * Both counts are logged as strings under these key spellings, so 3 purposes and 10 vendors
     * log "3" and "10".
     */
    override fun onConsentPartial(purposeSize: Int, vendorSize: Int) {
        context?.let {
            logEvent(
                it, "consent_some_options", mapOf(
                    "purpose_amout" to purposeSize.toString(),
                    "vendors_amout" to vendorSize.toString()
                )
            )
        }
        finishSplash()
    }

    /**
     * When freePath is true, the success event is skipped, but the splash still finishes.
     */
    override fun onConsentSuccess(freePath: Boolean) {
        if (!freePath) {
            context?.let { logEvent(it, "consent_all_success") }
        }
        finishSplash()
    }

    override fun onConsentDismissed() {
        finishSplash()
    }

    /**
     * This callback only logs an event and does not call finishSplash.
     */
    override fun onCmpSettingClicked() {
        context?.let { logEvent(it, "osv_cmp_message") }
    }

    override fun showConnectionState() {
        super.showConnectionState()
        val barColor = Color.parseColor("#364F6B")
        activity?.window?.statusBarColor = barColor
        activity?.window?.navigationBarColor = barColor
        // The version comes from a string literal passed to the format resource. It is not read
        // from the package.
        binding.tvVersion.text = requireContext().getString(R.string.version_text_format, "1.5.8")
        binding.ivIcon.loadResourceImage(R.mipmap.ic_launcher)
        // Daily reminders: store the remote config and schedule the next one (or cancel them).
        scheduleDailyNotification(requireContext())
        // Opened from a push notification: jump straight to the matching details screen
        val mainActivity = activity as? MainActivity
        // Both flags fall back to false when the host is not MainActivity, has no extras, or lacks
        // the key.
        val fromCrackPushNotify =
            mainActivity?.intent?.extras?.getBoolean("action_to_crack_screen_details") ?: false
        val fromBugInsectPushNotify =
            mainActivity?.intent?.extras?.getBoolean("action_to_bug_insect_details") ?: false

        // The crack flag is checked first, so if both extras are true only dualSwitchViewModel is
        // set. Neither push branch calls showSplashAd or finishSplash here.
        if (fromCrackPushNotify) {
            dualSwitchViewModel.visible.value = true
        } else if (fromBugInsectPushNotify) {
            switchViewModel.state.value = true
        } else {
            val hostActivity = requireActivity()
            hostActivity.runOnUiThread {
                // This fragment is passed as the callback, so the consent results above come back
                // through it.
                showSplashAd(false, this)
            }
        }

        // The splash event is logged only on the normal launch path, the one that shows the ad.
        if (!fromBugInsectPushNotify && !fromCrackPushNotify) logEvent(requireContext(), "osv_splash")
    }

    /**
     * If the fragment is already detached, activity is null and the call does nothing.
     */
    fun finishSplash() {
        val hostActivity = activity
        if (hostActivity != null) {
            hostActivity.runOnUiThread {
                // Several consent outcomes can arrive; only the first one leaves the splash.
                val navController = hostActivity.findNavController(R.id.nav_host_fragment)
                if (navController.currentDestination?.id == R.id.splashFragment) {
                    navController.navigate(SplashFragmentDirections.actionSplashFragmentToMainFragment())
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment's own layoutInflater is used with a null parent, so the container passed in
        // is ignored.
        val view = layoutInflater.inflate(R.layout.fragment_splash, null, false)
        // The id of the first view that is not found is reported in the exception
        var missingId = R.id.iv_icon
        val ivIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_icon)
        if (ivIcon != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar)
            if (progressBar != null) {
                missingId = R.id.tv_loading
                // tv_loading must exist, but it is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_loading) != null) {
                    missingId = R.id.tv_version
                    val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tv_version)
                    if (tvVersion != null) {
                        // This cast expects the layout root to be a ConstraintLayout and throws
                        // ClassCastException otherwise.
                        val root = view as ConstraintLayout
                        binding = FragmentSplashBinding(root, ivIcon, progressBar, tvVersion)
                        return root
                    }
                }
            }
        }
        // If tv_version is absent, for example, missingId still holds R.id.tv_version and its full
        // resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this screen logs a new screen_view each time.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf("screen_name" to "SplashFragment", "screen_class" to "SplashFragment")
        )
    }
}
