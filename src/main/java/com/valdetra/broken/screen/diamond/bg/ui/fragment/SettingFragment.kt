/*
 * Settings screen that sets up a toolbar, back handling and five debounced rows, then sends every
 * row tap through one dispatcher. Depending on the row, the dispatcher navigates, opens a share
 * chooser, shows a rating dialog, opens a web page or refreshes consent info. showConnectionState
 * does all the view wiring and relies on onCreateView having already stored the binding. For the
 * consent row this fragment passes itself to the listener objects as the ConsentCallback. The
 * results then come back through the overrides below, which mostly log analytics events.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ads.AdManager
import app.ads.ConsentUtils
import app.ads.PrivacyOptionsListener
import analytics.logEvent
import app.ads.ConsentErrorOrItemHandler
import app.effects.DebouncedClickListener
import app.listeners.FragmentClickListener
import app.navigation.NavOptionsSlideLambda
import app.navigation.addBackPressedCallback
import app.navigation.loadNativeAd
import app.navigation.navigate
import app.screen.BaseFragment
import app.ui.RateAppDialogFragment
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.valdetra.broken.screen.diamond.bg.R
import app.ads.callback.ConsentCallback
import ui.binding.FragmentSettingBinding
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import remote.ApiService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements ConsentCallback so the listener objects built in the setting_cmp branch can report
 * consent outcomes back to this fragment.
 */
class SettingFragment : BaseFragment<FragmentSettingBinding>(), ConsentCallback {
    companion object {
        /**
         * Handed to NavOptionsSlideLambda when building the navigation options for the home route.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Looks up the nav controller on the activity by host id. Any exception, for example when that
     * host cannot be found, is printed and swallowed, so leaving this screen never crashes. Both
     * the back-pressed callback and the btn_back branch use it.
     */
    fun navigateHome() {
        try {
            val navController = requireActivity().findNavController(R.id.nav_host_fragment)
            navController.navigate(
                R.id.homeFragment,
                null, navOptions { NavOptionsSlideLambda(DEFAULT_INDEX).invoke(this) }
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Picks the action by the clicked view's id. An id that matches no branch does nothing.
     */
    fun onSettingItemClick(view: View) {
        when (view.id) {
            R.id.btn_back -> {
                navigateHome()
            }

            R.id.setting_feedback_container -> {
                logEvent(requireContext(), "click_feedback")
                navigate(R.id.feedbackFragment, null)
            }


            R.id.setting_share_container -> {
                logEvent(requireContext(), "click_share_app")
                // Returns quietly when the fragment has no context at this point.
                val context = this.context ?: return
                val appName = getString(R.string.app_name)
                try {
                    val packageName = context.packageName
                    // The runtime package name goes into the shared text, so the store link
                    // follows whichever build is installed.
                    val sendIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, appName)
                        putExtra(
                            Intent.EXTRA_TEXT, """
               I would like invite you to download this app

https://play.google.com/store/apps/details?id=$packageName
               """.trimIndent()
                        )
                    }
                    // The chooser makes the system show an app picker each time. Any failure to
                    // start it is swallowed without logging.
                    val shareIntent = Intent.createChooser(sendIntent, "Choose one")
                    context.startActivity(shareIntent)
                } catch (e: Exception) {
                }
            }

            R.id.setting_rate_container -> {
                logEvent(requireContext(), "click_rate_app")
                val appName = getString(R.string.app_name)
                // Stops here once the fragment is no longer added, because showing on
                // childFragmentManager needs an attached fragment.
                if (!isAdded || isDetached) return

                val rateDialog = RateAppDialogFragment().apply {
                    arguments = bundleOf(
                        "email" to "feedback@contact.example",
                        "appName" to appName
                    )
                }
                // Shown through childFragmentManager, so the dialog belongs to this fragment
                // rather than the activity.
                rateDialog.show(childFragmentManager, "RateAppBottomSheetFragment")
            }

            R.id.setting_policy_container -> {
                logEvent(requireContext(), "click_policy")
                // Skipped when there is no context. If no app can handle the view intent, the
                // exception is caught and printed.
                context?.let {
                    try {
                        it.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://policy.example/privacy-policy.php")
                            )
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            R.id.setting_cmp -> {
                // Returns early when detached, since every consent call below needs the host
                // activity.
                val hostActivity = activity ?: return
                val adManager = AdManager.getInstance(hostActivity)
                val consentUtils = adManager.consentManager.value
                // Both flags start true and are handed to the two listener objects. How they are
                // read or changed is up to those classes.
                val consentSuccessNotified = AtomicBoolean(true)
                val consentErrorNotified = AtomicBoolean(true)
                // Read once, before the update request is sent, and passed to the success
                // listener.
                val hasFullConsent = ConsentUtils.hasFullConsent(hostActivity)

                val consentInformation =
                    UserMessagingPlatform.getConsentInformation(hostActivity)
                // Read from the consent information as it stands before the refresh, so it
                // reflects the last known status.
                val requiresConsent =
                    consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

                // Null debug settings and a false under-age tag build a plain request.
                val params = ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(null)
                    .setTagForUnderAgeOfConsent(false)
                    .build()

                // The refresh is asynchronous. PrivacyOptionsListener takes the success path and
                // ConsentErrorOrItemHandler the failure path, and both get this fragment as the
                // callback.
                consentInformation.requestConsentInfoUpdate(
                    hostActivity,
                    params,
                    PrivacyOptionsListener(
                        requiresConsent,
                        consentUtils,
                        hostActivity,
                        this,
                        consentErrorNotified,
                        consentSuccessNotified,
                        hasFullConsent
                    ),
                    ConsentErrorOrItemHandler(0, consentErrorNotified, this)
                )
            }
        }
    }

    /**
     * One CMP tap produces two separate events.
     */
    override fun onCmpSettingClicked() {
        logEvent(requireContext(), "click_cmp_setting")
        logEvent(requireContext(), "osv_cmp_message")
    }

    /**
     * canRequestAds is ignored; only the event is logged.
     */
    override fun onConsentSuccess(canRequestAds: Boolean) {
        logEvent(requireContext(), "consent_all_success")
    }

    /**
     * Both counts are turned into strings for the event parameter map.
     */
    override fun onConsentPartial(purposesAllowedSize: Int, vendorConsentsSize: Int) {
        logEvent(
            requireContext(),
            "consent_some_options", mapOf(
                "purpose_amout" to purposesAllowedSize.toString(),
                "vendors_amout" to vendorConsentsSize.toString()
            )
        )
    }

    override fun onConsentFailed() {
        logEvent(requireContext(), "consent_all_failed")
    }

    /**
     * Left empty, so dismissing the form logs nothing.
     */
    override fun onConsentDismissed() {
    }

    /**
     * Left empty, so a form error logs nothing.
     */
    override fun onConsentFormError(error: FormError) {
    }

    /**
     * Calls super first, then sets up the toolbar, the back callback, CMP visibility, the click
     * listeners, analytics and the native ad. It reads binding, so it must not run before
     * onCreateView has assigned it.
     */
    override fun showConnectionState() {
        super.showConnectionState()
        binding.toolbar.apply {
            toolbarTitle.text = getString(R.string.text_setting)
            backButton.setOnClickListener(FragmentClickListener(this@SettingFragment, 20))
        }
        addBackPressedCallback {
            navigateHome()
        }
        // The CMP entry is shown only when remote config allows it and the ad manager reports it is needed
        val apiService = ApiService()
        // Only the exact string "0" hides the entry without asking the ad manager. Any other value
        // falls through to isPrivacyOptionsRequired.
        val isCmpDisabled = apiService.getRemoteConfig().getString("is_show_cmp_pp") == "0"
        val isShowCmp = if (isCmpDisabled) false else {
            val hostActivity = requireActivity()
            AdManager.getInstance(hostActivity).isPrivacyOptionsRequired(hostActivity)
        }
        binding.settingCmp.visibility = if (isShowCmp) View.VISIBLE else View.GONE

        // Each row gets its own DebouncedClickListener around the same dispatcher, which then
        // chooses the branch by view id.
        binding.settingFeedbackContainer.setOnClickListener(DebouncedClickListener(::onSettingItemClick))
        binding.settingPolicyContainer.setOnClickListener(DebouncedClickListener(::onSettingItemClick))
        binding.settingRateContainer.setOnClickListener(DebouncedClickListener(::onSettingItemClick))
        binding.settingShareContainer.setOnClickListener(DebouncedClickListener(::onSettingItemClick))
        binding.settingCmp.setOnClickListener(DebouncedClickListener(::onSettingItemClick))
        // Logged each time this setup runs.
        logEvent(requireContext(), "osv_setting")
        loadNativeAd(binding.nativeAd, "native_setting")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and no parent. The binding is stored
        // before the root is returned, so later setup can read it.
        val settingBinding = FragmentSettingBinding.inflate(layoutInflater)
        binding = settingBinding
        return settingBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to this screen counts as a new screen view. The
        // name and class are fixed strings rather than taken from the runtime class.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to "SettingFragment",
                "screen_class" to "SettingFragment"
            )
        )
    }

}
