/*
 * Hosts the navigation graph and ties app screens to ad events. When onboarding ends, a
 * get-started interstitial is shown and the home screen opens once this activity is resumed. In
 * onCreate, navController must be set before the observers are registered, because their callbacks
 * navigate. Three shared view models then drive navigation: remove-effect, back-from-permission
 * and switch-state events. Launch extras supply a notification feature id and a click analytics
 * event. The ad SDK is started here, and pause and resume are forwarded to IronSource.
 */
package com.valdetra.broken.screen.diamond.bg.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.screen.BugInsectDetailFragmentArgs
import app.screen.CrackDetailFragmentArgs
import com.ironsource.mediationsdk.IronSource
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import com.valdetra.broken.screen.diamond.bg.databinding.ActivityMainBinding
import com.valdetra.broken.screen.diamond.bg.service.OverlayService
import com.valdetra.broken.screen.diamond.bg.service.PermissionService
import app.navigation.navigate
import app.navigation.stopOverlayService
import app.viewmodel.DualSwitchViewModel
import app.viewmodel.NotificationViewModel
import app.viewmodel.SwitchViewModel
import androidx.appcompat.app.AppCompatActivity
import android.app.NotificationManager
import app.ads.AdManager
import app.ads.MobileAdsInitializer
import ads.appopen.AppOpenManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.language_onboard.OnboardingFlowListener
import analytics.logEvent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ads.AdCallback

class MainActivity : AppCompatActivity(), OnboardingFlowListener {
    /**
     * Nav controller
     */
    lateinit var navController: NavController
    private val dualSwitchViewModel: DualSwitchViewModel by viewModel()
    private val switchViewModel: SwitchViewModel by viewModel()
    private val notificationViewModel: NotificationViewModel by viewModel()
    /**
     * In both branches the same callback is handed over, so home opens after the ad closes,
     * whether the ad was preloaded or loaded on demand.
     */
    override fun onFlowFinished() {
        // Once the get-started interstitial is done, open the home screen
        val onAdClosed: () -> Unit = {
            lifecycleScope.launch {
                // Waits until the activity is RESUMED, so navigation is not attempted while the ad
                // covers it. Any failure, such as navController not being set yet, is printed and
                // dropped.
                lifecycleScope.launchWhenResumed {
                    try {
                        navController.navigate(R.id.homeFragment, null, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // AdManager is a lazily created shared instance. onPause and onResume repeat this check,
        // so whichever of them runs first creates it.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        // The value is non-null because the check above assigns it when missing.
        val adManager = AdManager.instance!!
        val callback = AdCallback(onAdClosed)
        if (AdManager.isAdReady(this, "full_getstarted")) {
            adManager.interstitialLoader.show(this, "full_getstarted", callback)
        } else {
            adManager.interstitialLoader.loadAndShow(this, "full_getstarted", callback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Instance binding
        val binding = ActivityMainBinding.inflate(layoutInflater)
        // Add content view
        setContentView(binding.root)
        // Initialize navigation
        try {
            // If the fragment is missing or is not a NavHostFragment, the exception is printed and
            // navController stays uninitialised.
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Add nav controller
            navController = navHostFragment.navController
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Remove-effect path: true cancels the effect notification and stops the overlay; any
        // value then returns to home.
        dualSwitchViewModel.enabled.observe(
            this@MainActivity
        ) { enabled: Any? ->
            if (enabled == true) {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(null, OverlayService.NOTIFICATION_ID)
                stopOverlayService()
            }
            // This runs for every emitted value, including false and null, so any emission ends on
            // the home screen.
            navigate(R.id.homeFragment, null)
        }
        dualSwitchViewModel.visible.observe(
            this@MainActivity
        ) { visible: Any? ->
            // true: back from the overlay-permission screen for a crack effect (splash push flag).
            if (visible == true) {
                handlePermissionIntent()
            } else if (visible == false) {
                navController.navigate(R.id.homeFragment, null, null)
            }
        }
        // The emitted value is ignored. Each emission re-reads the launching intent's extras.
        switchViewModel.state.observe(
            this@MainActivity
        ) { _: Any? ->
            handlePermissionIntent()
        }

        val featureId = intent.getStringExtra("feature_id_from_persistent_notification") ?: ""
        notificationViewModel.setInitialFeatureId(featureId)

        // Only the presence of the "id" extra matters; its value is not read.
        if (intent.getStringExtra("id") != null) {
            logEvent(this, "click_noti")
        }

        // Ad SDK start-up (it makes a new app-open manager, so the one of an earlier start stops
        // following the process); once ready, app-open ads show on return to the foreground.
        AppOpenManager.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        // The runnable passed to the initializer shows an interstitial through
        // AdManager.getInstance. When it runs is up to the initializer.
        MobileAdsInitializer(application, this, Runnable { AdManager.getInstance(this).showInterstitial(this) }).initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        // The ad manager has to exist before lifecycle events reach IronSource
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        // The manager exists before pause is forwarded, matching onResume.
        IronSource.onPause(this)
    }

    public override fun onResume() {
        super.onResume()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(this)
        }
        IronSource.onResume(this)
    }


    /**
     * Crack extras are checked first, so if both extras are present the crack detail screen wins.
     * With neither present, nothing happens. Each branch logs the effect's id or bug name, then
     * navigates with the Safe Args bundle. Parcel or navigation errors are printed and swallowed.
     */
    fun handlePermissionIntent() {
        try {
            val crackScreenPermission: CrackScreen? = intent?.extras?.getParcelable(PermissionService.EXTRA_CRACK_SCREEN)
            val bugInsectPermission: BugInsectWithTimer? = intent?.extras?.getParcelable(PermissionService.EXTRA_BUG_INSECT)


            if (crackScreenPermission != null) {
                logEvent(this, "grant_permission_crack", mapOf("effect_id" to crackScreenPermission.id.toString()))
                navigate(R.id.crackDetailFragment, CrackDetailFragmentArgs(crackScreenPermission).toBundle())
            }else if (bugInsectPermission != null) {
                logEvent(this, "grant_permission_bug", mapOf("bug_id" to bugInsectPermission.bugInsect.name))
                navigate(R.id.bugInsectDetailFragment, BugInsectDetailFragmentArgs(bugInsectPermission).toBundle())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
