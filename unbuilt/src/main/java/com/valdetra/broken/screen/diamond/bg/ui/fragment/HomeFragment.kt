package com.valdetra.broken.screen.diamond.bg.ui.fragment

import adapter.FeatureAdapter
import app.adapters.FeatureV2Adapter
import app.ads.config.AdFormat
import app.ads.AdManager
import ads.InterstitialManager
import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import ads.appopen.AppOpenManager
import app.screen.BaseFragment
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Feature
import com.valdetra.broken.screen.diamond.bg.data.model.FeatureV2
import config.RemoteConfigReader
import databinding.FragmentHomeBinding
import extensions.addBackPressedCallback
import extensions.loadResourceImage
import extensions.showAdThen
import extensions.showNativeAd
import kotlin.jvm.internal.k_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import preferences.AssetRepository
import app.viewmodel.DiamondBGLoaderViewModel
import app.viewmodel.DualSwitchViewModel

/**
 * Home screen showing the prank features in a two-column grid. Remote flags choose both the list
 * layout and which crack screen opens.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    private val loadingViewModel by activityViewModel<DiamondBGLoaderViewModel>()
    private val viewModel by activityViewModel<DualSwitchViewModel>()
    private val preferences by inject<AssetRepository>()

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and are not added twice after the view is recreated.
     */
    override fun setUpViews() {
        sharedViewModel.diamondBug.observe(viewLifecycleOwner, Observer {
            loadingViewModel.loading.setValue(false)
        })

        sharedViewModel.events.observe(viewLifecycleOwner, Observer {
            binding.viewLoading.isVisible = false
        })

        sharedViewModel.stopTelephonyServiceEvent.observe(viewLifecycleOwner, Observer {
            binding.viewLoading.isVisible = false
        })
    }

    /**
     * Built lazily, so only the adapter that the home flag selects is ever created.
     * requireContext() and requireActivity() run at click time, while the fragment is attached.
     */
    private val featureAdapter by lazy {
        FeatureAdapter { feature ->
            when (feature) {
                Feature.TIMER_BOMB -> {
                    k_2.e0(requireContext(), "click_timer_bomb", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        BombGunPrankActivity.start(requireContext())
                    }
                }

                Feature.BUG_SCREEN -> {
                    k_2.e0(requireContext(), "click_bugs_screen", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        BugScreenActivity.start(requireContext())
                    }
                }

                Feature.CRACK_SCREEN -> {
                    k_2.e0(requireContext(), "click_crack_screen", null, 12)
                    // The remote flag picks the crack screen version before the ad is shown
                    if (RemoteConfigReader(3).getBoolean("pd_enable_crack_v2") ?: false) {
                        showAdThen(requireActivity(), "full_home") {
                            CrackScreenV2Activity.start(requireContext())
                        }
                    } else {
                        showAdThen(requireActivity(), "full_home") {
                            CrackScreenActivity.start(requireContext())
                        }
                    }
                }

                Feature.ELECTRIC_FIRE_TOUCH -> {
                    k_2.e0(requireContext(), "click_fire_electric_touch", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        TouchElectricPrankActivity.start(requireContext())
                    }
                }

                Feature.REAL_GUN_SOUNDS -> {
                    showAdThen(requireActivity(), "full_home") {
                        GunPrankActivity.start(requireContext())
                    }
                }

                Feature.DIAMOND_WALLPAPER -> {
                    k_2.e0(requireContext(), "click_diamond_wallpapers", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        DiamondBgPrankActivity.start(requireContext(), false)
                    }
                }

                Feature.FAKE_CALL -> {
                    k_2.e0(requireContext(), "click_fake_call", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        FakeCallActivity.start(requireContext())
                    }
                }
            }
        }
    }

    /**
     * Same routing as featureAdapter, but for FeatureV2 items. Every branch shows the "full_home"
     * ad before starting its activity.
     */
    private val featureV2Adapter by lazy {
        FeatureV2Adapter { feature ->
            when (feature) {
                FeatureV2.TIMER_BOMB -> {
                    k_2.e0(requireContext(), "click_timer_bomb", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        BombGunPrankActivity.start(requireContext())
                    }
                }

                FeatureV2.BUG_SCREEN -> {
                    k_2.e0(requireContext(), "click_bugs_screen", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        BugScreenActivity.start(requireContext())
                    }
                }

                FeatureV2.CRACK_SCREEN -> {
                    k_2.e0(requireContext(), "click_crack_screen", null, 12)
                    // The flag is read on every click, not once when the list is set up. A missing
                    // value counts as false and opens the first crack screen.
                    if (RemoteConfigReader(3).getBoolean("pd_enable_crack_v2") ?: false) {
                        showAdThen(requireActivity(), "full_home") {
                            CrackScreenV2Activity.start(requireContext())
                        }
                    } else {
                        showAdThen(requireActivity(), "full_home") {
                            CrackScreenActivity.start(requireContext())
                        }
                    }
                }

                FeatureV2.ELECTRIC_FIRE_TOUCH -> {
                    k_2.e0(requireContext(), "click_fire_electric_touch", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        TouchElectricPrankActivity.start(requireContext())
                    }
                }

                FeatureV2.REAL_GUN_SOUNDS -> {
                    k_2.e0(requireContext(), "click_gun_home", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        GunPrankActivity.start(requireContext())
                    }
                }

                FeatureV2.DIAMOND_WALLPAPER -> {
                    k_2.e0(requireContext(), "click_diamond_wallpapers", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        DiamondBgPrankActivity.start(requireContext(), false)
                    }
                }

                FeatureV2.FAKE_CALL -> {
                    k_2.e0(requireContext(), "click_fake_call", null, 12)
                    showAdThen(requireActivity(), "full_home") {
                        FakeCallActivity.start(requireContext())
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Builds the home screen. It also clears the first-time-use preference, so that preference is
     * false once this screen has been shown.
     */
    override fun showConnectionState() {
        super.showConnectionState()
        preferences.setFirstTimeUsing(requireContext(), false)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvFeatures.layoutManager = layoutManager
        binding.toolBar.toolbarTitle.text = getString(R.string.title_home)
        binding.toolBar.btnSetting.isVisible = true
        binding.toolBar.btnBack.isVisible = false
        binding.ivBackground.loadResourceImage(R.drawable.background)

        // A missing "pd_enable_home_v2" value counts as false, so the Feature list is used. Each
        // adapter is fed its own enum's toListCheckFakeCall() list.
        if (RemoteConfigReader(3).getBoolean("pd_enable_home_v2") ?: false) {
            binding.rvFeatures.adapter = featureV2Adapter
            featureV2Adapter.submitList(FeatureV2.toListCheckFakeCall())
        } else {
            binding.rvFeatures.adapter = featureAdapter
            featureAdapter.submitList(Feature.toListCheckFakeCall())
        }
        binding.toolBar.btnSetting.setOnClickListener { SettingsActivity.start(requireContext()) }

        // Back on the home screen closes the whole activity instead of popping the back stack.
        addBackPressedCallback {
            requireActivity().finish()
        }

        // activity can be null when the fragment is detached. The shared AdManager is created on
        // first need and then preloads ads.
        val activity = activity
        if (activity != null) {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            AdManager.instance!!.preload(activity)
        }

        // Clears the loading state once setup is done, even if diamondBug never emits.
        loadingViewModel.loading.setValue(false)

        showNativeAd("banner_home", "native_home", binding.banner, binding.nativeAdView)

        k_2.e0(requireContext(), "osv_home", null, 12)
    }

    /**
     * The binding is stored in _binding, which the binding used by the other methods depends on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val homeBinding = FragmentHomeBinding.inflate(layoutInflater)
        _binding = homeBinding
        return homeBinding.root
    }

    /**
     * AdManager may be created here only to read the ad format. Teardown happens only for the
     * interstitial format. AppOpenManager.instance must be set by then, because !! throws on null.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity != null) {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            if (AdManager.instance!!.getAdFormat(activity) == AdFormat.INTERSTITIAL) {
                InterstitialManager.destroy(activity)
                ProcessLifecycleOwner.get().lifecycle.removeObserver(AppOpenManager.instance!!)
            }
        }
    }

    /**
     * Logs screen_view on every resume, so coming back from a prank activity logs it again.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        AnalyticsHolder(context).getAnalytics().getLogger().logEvent(
            bundleOf("screen_name" to "HomeFragment", "screen_class" to "HomeFragment"),
            "screen_view"
        )
    }

    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ -> }
}
