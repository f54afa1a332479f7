/*
 * Builds the home screen: a two-column grid of feature tiles, a toolbar, a background image, a
 * banner or native ad slot and a back-press handler. A remote flag picks which of two adapters
 * fills the grid. Each tile tap logs an analytics event, then goes through showAdThen with the
 * "full_home" key, and then runs one of the Home*Runnable classes with an index set for that
 * feature and adapter. setUpViews observes two values on viewModel. One holds the notification
 * settings. The other holds a feature id from the persistent notification, which is routed without
 * an ad and then cleared.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import app.adapters.FeatureGridAdapter
import app.adapters.FeatureV2Adapter
import app.ads.config.AdFormat
import app.ads.AdManager
import analytics.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import ads.appopen.AppOpenManager
import app.screen.BaseFragment
import app.screen.HomeBombDialogRunnable
import app.screen.HomeBugDiamondRunnable
import app.screen.HomeCrackFakeCallRunnable
import app.screen.HomeCrackGunRunnable
import app.listeners.OnboardingClickDispatcher
import app.ui.DispatchLambda
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Feature
import com.valdetra.broken.screen.diamond.bg.data.model.FeatureV2
import com.google.firebase.analytics.FirebaseAnalytics
import remote.ApiService
import databinding.FragmentHomeBinding
import app.navigation.addBackPressedCallback
import app.navigation.loadResourceImage
import app.navigation.navigate
import app.navigation.showAdThen as showAdThenExt
import app.navigation.loadNativeOrBanner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.data.AppPreferences
import app.viewmodel.DiamondBGLoaderViewModel
import app.viewmodel.DualSwitchViewModel

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    /**
     * Scoped to the activity, so other screens share the same loading state; showConnectionState
     * sets loading to false once the home content is in place.
     */
    private val loadingViewModel by activityViewModel<DiamondBGLoaderViewModel>()
    /**
     * Holds the Lazy returned by activityViewModel, not the view model itself, so a reader has to
     * go through its value.
     */
    val dualSwitchViewModel = activityViewModel<DualSwitchViewModel>()
    /**
     * Resolved by Koin on first use, which here is the first-time-use write in
     * showConnectionState.
     */
    private val preferences by inject<AppPreferences>()

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed;
     * they are registered before loadNotifications is called.
     */
    override fun setUpViews() {
        // Persistent-notification settings: show the notification and handle "remove effect".
        viewModel.notificationsSubject.observe(viewLifecycleOwner, Observer {
            // Each emitted settings value is passed straight to the dispatcher with index 6.
            DispatchLambda(this, 6).invoke(it)
        })

        // A feature tapped in the persistent notification opens directly.
        viewModel.initialFeatureId.observe(viewLifecycleOwner, Observer {
            // Runs on every emission, including the empty id that openFeatureFromNotification
            // writes back after routing.
            openFeatureFromNotification(it)
        })
        viewModel.loadNotifications()
        // Hides the loading overlay once the observers are set up.
        binding.viewLoading.isVisible = false
    }

    /**
     * Shows the loading dialog, then the "full_home" interstitial, then runs the action.
     */
    private fun showAdThen(activity: FragmentActivity, key: String, action: Runnable) {
        // The index-0 runnable runs synchronously before the extension is called; action is only
        // handed on and never run in this method.
        HomeBombDialogRunnable(this, 0).run()
        showAdThenExt(activity, key, action)
    }

    /**
     * Routes the feature id given by the persistent notification, without an ad, and logs
     * click_fixed_noti; the id is then cleared so coming back home does not reopen it.
     */
    private fun openFeatureFromNotification(id: String?) {
        // An empty id returns early without logging or clearing. For example, after the "" written
        // below comes back through the observer, it stops here, so no click_fixed_noti is logged a
        // second time.
        if (id.isNullOrEmpty()) return
        when (id) {
            Feature.TIMER_BOMB.id -> HomeBombDialogRunnable(this, 1).run()
            Feature.BUG_SCREEN.id -> HomeBugDiamondRunnable(this, 0).run()
            Feature.CRACK_SCREEN.id -> {
                // The flag is read at routing time, so a fetched config change takes effect on the
                // next notification tap.
                if (ApiService().getRemoteConfig().getBoolean("pd_enable_crack_v2")) {
                    HomeCrackGunRunnable(this, 0).run()
                } else {
                    HomeCrackFakeCallRunnable(this, 0).run()
                }
            }
            Feature.ELECTRIC_FIRE_TOUCH.id -> HomeBombDialogRunnable(this, 2).run()
            Feature.DIAMOND_WALLPAPER.id -> HomeBugDiamondRunnable(this, 1).run()
            Feature.REAL_GUN_SOUNDS.id -> HomeCrackGunRunnable(this, 1).run()
            else -> {}
        }
        // Any non-empty id is logged and cleared, even one with no branch above, such as a
        // fake-call id, which opens nothing.
        logEvent(requireContext(), "click_fixed_noti", mapOf("icon_id" to id))
        viewModel.setInitialFeatureId("")
    }

    /**
     * Built on first access, when showConnectionState assigns it. For example, tapping TIMER_BOMB
     * logs click_timer_bomb, runs showAdThen with "full_home", and then runs
     * HomeBombDialogRunnable with index 1, the same index the notification route uses.
     */
    private val featureAdapter by lazy {
        FeatureGridAdapter { feature ->
            when (feature) {
                Feature.TIMER_BOMB -> {
                    logEvent(requireContext(), "click_timer_bomb")
                    showAdThen(requireActivity(), "full_home") {
                        HomeBombDialogRunnable(this@HomeFragment, 1).run()
                    }
                }

                Feature.BUG_SCREEN -> {
                    logEvent(requireContext(), "click_bugs_screen")
                    showAdThen(requireActivity(), "full_home") {
                        HomeBugDiamondRunnable(this@HomeFragment, 0).run()
                    }
                }

                Feature.CRACK_SCREEN -> {
                    logEvent(requireContext(), "click_crack_screen")
                    // The remote flag picks the crack screen version before the ad is shown
                    if (ApiService().getRemoteConfig().getBoolean("pd_enable_crack_v2")) {
                        showAdThen(requireActivity(), "full_home") {
                            HomeCrackGunRunnable(this@HomeFragment, 0).run()
                        }
                    } else {
                        showAdThen(requireActivity(), "full_home") {
                            HomeCrackFakeCallRunnable(this@HomeFragment, 0).run()
                        }
                    }
                }

                Feature.ELECTRIC_FIRE_TOUCH -> {
                    logEvent(requireContext(), "click_fire_electric_touch")
                    showAdThen(requireActivity(), "full_home") {
                        HomeBombDialogRunnable(this@HomeFragment, 2).run()
                    }
                }

                Feature.REAL_GUN_SOUNDS -> {
                    logEvent(requireContext(), "click_gun_home")
                    showAdThen(requireActivity(), "full_home") {
                        HomeCrackGunRunnable(this@HomeFragment, 1).run()
                    }
                }

                Feature.DIAMOND_WALLPAPER -> {
                    logEvent(requireContext(), "click_diamond_wallpapers")
                    showAdThen(requireActivity(), "full_home") {
                        HomeBugDiamondRunnable(this@HomeFragment, 1).run()
                    }
                }

                Feature.FAKE_CALL -> {
                    logEvent(requireContext(), "click_fake_call")
                    showAdThen(requireActivity(), "full_home") {
                        HomeCrackFakeCallRunnable(this@HomeFragment, 1).run()
                    }
                }
            }
        }
    }

    /**
     * Uses different runnable indices from featureAdapter for the same feature, for example
     * TIMER_BOMB runs index 3 here and 1 there, while the analytics event names stay the same in
     * both adapters.
     */
    private val featureV2Adapter by lazy {
        FeatureV2Adapter { feature ->
            when (feature) {
                FeatureV2.TIMER_BOMB -> {
                    logEvent(requireContext(), "click_timer_bomb")
                    showAdThen(requireActivity(), "full_home") {
                        HomeBombDialogRunnable(this@HomeFragment, 3).run()
                    }
                }

                FeatureV2.BUG_SCREEN -> {
                    logEvent(requireContext(), "click_bugs_screen")
                    showAdThen(requireActivity(), "full_home") {
                        HomeBugDiamondRunnable(this@HomeFragment, 2).run()
                    }
                }

                FeatureV2.CRACK_SCREEN -> {
                    logEvent(requireContext(), "click_crack_screen")
                    // As in the Feature adapter, the flag is read per tap; here it picks index 2
                    // of either the gun or the fake-call runnable.
                    if (ApiService().getRemoteConfig().getBoolean("pd_enable_crack_v2")) {
                        showAdThen(requireActivity(), "full_home") {
                            HomeCrackGunRunnable(this@HomeFragment, 2).run()
                        }
                    } else {
                        showAdThen(requireActivity(), "full_home") {
                            HomeCrackFakeCallRunnable(this@HomeFragment, 2).run()
                        }
                    }
                }

                FeatureV2.ELECTRIC_FIRE_TOUCH -> {
                    logEvent(requireContext(), "click_fire_electric_touch")
                    showAdThen(requireActivity(), "full_home") {
                        HomeBombDialogRunnable(this@HomeFragment, 4).run()
                    }
                }

                FeatureV2.REAL_GUN_SOUNDS -> {
                    logEvent(requireContext(), "click_gun_home")
                    showAdThen(requireActivity(), "full_home") {
                        HomeCrackGunRunnable(this@HomeFragment, 3).run()
                    }
                }

                FeatureV2.DIAMOND_WALLPAPER -> {
                    logEvent(requireContext(), "click_diamond_wallpapers")
                    showAdThen(requireActivity(), "full_home") {
                        HomeBugDiamondRunnable(this@HomeFragment, 3).run()
                    }
                }

                FeatureV2.FAKE_CALL -> {
                    logEvent(requireContext(), "click_fake_call")
                    showAdThen(requireActivity(), "full_home") {
                        HomeCrackFakeCallRunnable(this@HomeFragment, 3).run()
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Runs after the base implementation and does the full home setup: layout, toolbar, adapter,
     * listeners, ads and analytics.
     */
    override fun showConnectionState() {
        super.showConnectionState()
        // Marks first-time use as done, so this write repeats each time this method runs.
        preferences.setFirstTimeUsing(requireContext(), false)
        // Two columns; each tile takes one span, since no span size lookup is set.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvFeatures.layoutManager = layoutManager
        binding.toolBar.toolbarTitle.text = getString(R.string.title_home)
        binding.toolBar.settingButton.isVisible = true
        binding.toolBar.backButton.isVisible = false
        binding.ivBackground.loadResourceImage(R.drawable.background)

        // Only one adapter is created, because the other lazy property is never touched in this
        // branch; each branch submits its own list.
        if (ApiService().getRemoteConfig().getBoolean("pd_enable_home_v2")) {
            binding.rvFeatures.adapter = featureV2Adapter
            featureV2Adapter.submitList(FeatureV2.toListCheckFakeCall())
        } else {
            binding.rvFeatures.adapter = featureAdapter
            featureAdapter.submitList(Feature.toListCheckFakeCall())
        }
        // Dispatcher index 14 handles the settings button tap.
        binding.toolBar.settingButton.setOnClickListener(OnboardingClickDispatcher(this, 14))

        // Back on home closes the activity instead of popping a navigation entry.
        addBackPressedCallback {
            requireActivity().finish()
        }

        val activity = activity
        if (activity != null) {
            // Creates the shared AdManager if none exists yet, so the force unwrap on the next
            // line cannot see null; with no attached activity, ad loading is skipped.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            AdManager.loadRemainingAds(AdManager.instance!!, activity)
        }

        // Clears the activity-wide loading flag shared through loadingViewModel.
        loadingViewModel.loading.setValue(false)

        // Ad slot keys for the home screen; the banner view and the native view are both passed to
        // the helper.
        loadNativeOrBanner("banner_home", "native_home", binding.banner, binding.nativeAdView)

        logEvent(requireContext(), "osv_home")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent container, and stores the
        // binding in _binding before returning its root as the fragment's view.
        val homeBinding = FragmentHomeBinding.inflate(layoutInflater)
        _binding = homeBinding
        return homeBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            // The app-open observer is removed from the process lifecycle only when the active ad
            // type is interstitial; otherwise it stays registered.
            if (AdManager.getActiveAdType(activity) == AdFormat.INTERSTITIAL) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(AppOpenManager.instance!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Logs screen_view on every resume, including returns from a feature screen, so one visit
        // to home can log several events.
        FirebaseAnalytics.getInstance(context).logEvent(
            "screen_view",
            bundleOf("screen_name" to "HomeFragment", "screen_class" to "HomeFragment")
        )
    }

    /**
     * Registered as a property initializer, that is, when the fragment is constructed, as the
     * Activity Result API requires before the fragment is created; the callback ignores the grant
     * result.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ -> }
}
