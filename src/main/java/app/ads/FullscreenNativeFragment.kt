/*
 * Shows a placement's native ad full screen and decides when the viewer may close it.
 * onViewCreated reads the placement and mode from the arguments, then shows or loads the ad
 * through AdManager. It also queues a 15 s forced close and a 3 s close button. The placement's
 * nativeConfig decides whether a visible countdown, a close-button delay or nothing comes before
 * showCloseButton. Every close goes through closeAd, which posts OnFullScreenAdDismiss and
 * finishes the host activity.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import com.valdetra.broken.screen.diamond.bg.R
import app.ads.config.AdConfigManager
import app.ads.config.AdItem
import callbacks.OnCloseButtonReadyListener
import databinding.FragmentFullscreenNativeBinding
import app.navigation.addBackPressedCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullscreenNativeFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and read with !! in onViewCreated and the size callback, so those run
     * only after the view is inflated.
     */
    var binding: FragmentFullscreenNativeBinding? = null
    var lastEventTime: Long = 0
    var isCloseClicked = false
    /**
     * Set by startCountdown before any config check and reset by closeAd. Callers skip
     * startCountdown while it is true, so the countdown starts at most once per arming.
     */
    var isTimerArmed = false

    var closeCountdownTimer: CountDownTimer? = null
    var closeButtonTimer: CountDownTimer? = null
    val uiHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Kept as fields so removeCallbacks can match the exact instances posted to uiHandler.
     */
    val forceCloseRunnable = Runnable { closeAd() }
    val closeButtonRunnable = Runnable { showCloseButton() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)

        val currentBinding = binding!!

        // The native view reports the size in pixels. The log divides it by display density, so 96
        // px at density 3.0 prints 32.
        currentBinding.nativeAd.setOnCloseButtonReadyListener(object : OnCloseButtonReadyListener {
            override fun onSizeReady(width: Int, height: Int) {
                val resources = this@FullscreenNativeFragment.resources
                val scale = resources.displayMetrics.density

                Log.d("LOGTAG::", "onSizeReady FSN: width : ${Math.round(width / scale)}, height: ${Math.round(height / scale)}")
                // set w,h tương ứng width, height của close button { get từ native view }
                val fragmentBinding = this@FullscreenNativeFragment.binding!!
                val closeButton = fragmentBinding.nativeAd.findViewById<View>(R.id.imageClose)
                val layoutParams = closeButton.layoutParams
                layoutParams.width = width
                layoutParams.height = height
                closeButton.layoutParams = layoutParams
            }
        })

        val mode = arguments?.getString("BUNDLE_MODE_KEY")
        // Only single_mode starts auto-dismiss and the countdown here. Any other mode leaves them
        // to the OnInterstitialAdDismiss handler.
        if (mode == "single_mode") {
            scheduleAutoDismiss()
            if (!isTimerArmed) startCountdown()
        }

        val placementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY")
        // Without a placement key the screen closes before any timer is queued.
        if (placementKey == null) {
            closeAd()
            return
        }

        // Lấy AdManager singleton
        val adManager = AdManager.getInstance(requireContext())
        // If the ad is not loaded yet, the load callback checks again and shows the ad only if
        // loading succeeded.
        if (!adManager.isNativeAdLoaded(placementKey = placementKey)) {
            adManager.nativeLoader.loadNativeWithCallback(requireContext(), null, placementKey) {
                if (adManager.isNativeAdLoaded(placementKey = placementKey)) {
                    adManager.showNativeAd(this, nativeAdView = binding!!.nativeAd, placementKey = placementKey)
                }
            }
        } else {
            adManager.showNativeAd(this, nativeAdView = binding!!.nativeAd, placementKey = placementKey)
        }

        scheduleAutoDismiss()

        // force close 15s, show nút đóng sớm 3s
        uiHandler.postDelayed(forceCloseRunnable, 15000)
        // onPause removes only this runnable and onResume posts it again. The 15 s close stays
        // queued until onDestroy.
        uiHandler.postDelayed(closeButtonRunnable, 3000)

        // Registers an empty back-press handler, so a back press runs no code of this fragment.
        addBackPressedCallback { }
    }

    /**
     * Posts DispatchRunnable after autoDismissDelay seconds plus 100 ms, so 5 gives 5100 ms. A
     * missing key, context or config, or a delay of 0 or less, posts nothing.
     */
    fun scheduleAutoDismiss() {
        val placementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: return
        val ctx = context ?: return
        val nativeConfig = AdConfigManager.getInstance(ctx)
            .getConfig()
            ?.adItems
            ?.get(placementKey)
            ?.nativeConfig
        val delaySeconds = nativeConfig?.autoDismissDelay ?: 0
        val closeButtonDelay = nativeConfig?.closeButtonDelay ?: -1

        if (delaySeconds > 0) {

            val handler = Handler()
            val dismissRunnable = DispatchRunnable(closeButtonDelay, this)
            handler.postDelayed(dismissRunnable, delaySeconds * 1000L + 100)

            // Hủy runnable khi fragment bị hủy để tránh leak
            lifecycle.addObserver(AutoReleaseHandlerObserver(handler))

        }
    }

    @SuppressLint("CutPasteId")
    fun showCloseButton() {
        Log.d("FSN_SHOW_CLOSE_BUTTON::", "showCloseButtonV2: ")

        binding?.nativeAd?.findViewById<View?>(R.id.imageClose)?.setOnClickListener(this)
        binding?.nativeAd?.findViewById<View?>(R.id.tvCountDown)?.visibility = View.INVISIBLE
        binding?.nativeAd?.findViewById<View?>(R.id.imageClose)?.visibility = View.VISIBLE
        binding?.nativeAd?.findViewById<View?>(R.id.overlayButton)?.visibility = View.VISIBLE
    }

    /**
     * Every missing nativeConfig value counts as -1. If countdownSeconds is above 0, a countdown
     * runs first. Otherwise a closeButtonDelay of 0 or more is used, and failing that the
     * reloadCloseButtonDelay path.
     */
    fun startCountdown() {
        if (isDetached || context == null) return
        isTimerArmed = true
        val config = getPlacementConfig() ?: return

        val interval = config.nativeConfig?.countdownSeconds ?: -1
        val closeButtonDelay = config.nativeConfig?.closeButtonDelay ?: -1
        val reloadDelay = config.nativeConfig?.reloadCloseButtonDelay ?: -1

        if (interval > 0) {
            closeCountdownTimer?.cancel()
            // One extra second is added, so a countdownSeconds of 5 runs for 6000 ms, and each
            // 1000 ms tick shows the whole seconds left.
            closeCountdownTimer = object : CountDownTimer((interval + 1) * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (isDetached) return
                    binding?.nativeAd?.findViewById<TextView?>(R.id.tvCountDown)?.let {
                        it.isVisible = true
                        it.text = (millisUntilFinished / 1000).toString()
                    }
                    binding?.nativeAd?.findViewById<View?>(R.id.imageClose)?.visibility = View.INVISIBLE
                }

                override fun onFinish() {
                    if (isDetached) return
                    // After the countdown the same order applies: closeButtonDelay first, then
                    // reloadCloseButtonDelay. With neither set, this timer shows no close button.
                    if (closeButtonDelay > -1) {
                        scheduleCloseButtonTimer()
                    } else if (reloadDelay > -1) {
                        scheduleCloseButton()
                    }
                }
            }
            closeCountdownTimer?.start()
        } else if (closeButtonDelay > -1) {
            scheduleCloseButtonTimer()
        } else if (reloadDelay > -1) {
            scheduleCloseButton()
        }
    }

    /**
     * Uses reloadCloseButtonDelay in seconds. A value of 0 or more hides the close and overlay
     * views and shows them when the timer ends, so 0 shows them at once. A missing value shows
     * them immediately.
     */
    fun scheduleCloseButton() {
        if (isDetached || context == null) return
        val delay = getPlacementConfig()?.nativeConfig?.reloadCloseButtonDelay ?: -1
        Log.d("FSN_SHOW_CLOSE_BUTTON::", "delayToShowCloseButtonReload: $delay")

        if (delay > -1) {
            closeButtonTimer?.cancel()
            binding?.nativeAd?.findViewById<View?>(R.id.imageClose)?.visibility = View.INVISIBLE
            binding?.nativeAd?.findViewById<View?>(R.id.overlayButton)?.visibility = View.INVISIBLE
            closeButtonTimer = object : CountDownTimer(delay * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (isDetached) return
                    Log.d("FSN_SHOW_CLOSE_BUTTON::", "delayToShowCloseButtonReload: showCloseButtonV2()")
                    showCloseButton()
                }
            }
            binding!!.nativeAd.findViewById<View?>(R.id.tvCountDown)?.visibility = View.INVISIBLE
            closeButtonTimer?.start()
        } else {
            showCloseButton()
        }
    }

    /**
     * Uses closeButtonDelay in seconds. A value above 0 hides the close button until the timer
     * ends, so 3 waits 3000 ms. A value of 0 or a missing value shows the button at once.
     */
    fun scheduleCloseButtonTimer() {
        if (isDetached || context == null) return
        val delaySeconds = getPlacementConfig()?.nativeConfig?.closeButtonDelay ?: -1
        if (delaySeconds > 0) {
            closeButtonTimer?.cancel()
            binding?.nativeAd?.findViewById<View?>(R.id.imageClose)?.visibility = View.INVISIBLE
            closeButtonTimer = object : CountDownTimer(delaySeconds * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (isDetached) return
                    showCloseButton()
                }
            }
            closeButtonTimer?.start()
            binding!!.nativeAd.findViewById<View?>(R.id.tvCountDown)?.visibility = View.INVISIBLE
        } else {
            // fallback everything zero => show ngay
            showCloseButton()
        }
    }

    /**
     * Returns null when the config, adItems or placement key is missing. requireContext throws
     * once the fragment is detached, which is why callers check context first.
     */
    fun getPlacementConfig(): AdItem? {
        val adItems = AdConfigManager.getInstance(requireContext()).getConfig()?.adItems ?: return null
        val key = arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: return null
        return adItems[key]
    }

    /**
     * The posted OnFullScreenAdDismiss reaches FullscreenNativeAdPresenter, which notifies its
     * callback. Disarming lets a later startCountdown run again.
     */
    fun closeAd() {
        EventBus.getDefault().post(OnFullScreenAdDismiss())
        isTimerArmed = false

        val act: Activity? = getActivity()
        if (act != null) {
            act.finish() // đóng Activity chứa fragment
        }
    }

    /**
     * Only imageClose reacts, and it gets this listener only from showCloseButton. A missing
     * activity skips the reload, and any exception from it is printed.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.imageClose -> {
                closeAd()
                isCloseClicked = true
                try {
                    AdManager.loadRemainingAds(AdManager.getInstance(requireContext()), activity ?: return)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // --------------------- Lifecycle / View ---------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_fullscreen_native, container, false)
        this.binding = FragmentFullscreenNativeBinding.bind(view)
        return view
    }

    /**
     * Also asks AdManager to load the remaining ads on every resume. requireActivity throws if no
     * activity is attached.
     */
    override fun onResume() {
        super.onResume()
        uiHandler.removeCallbacks(closeButtonRunnable)
        uiHandler.postDelayed(closeButtonRunnable, 3000)
        AdManager.loadRemainingAds(AdManager.getInstance(requireContext()), requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance(requireContext()).interstitialLoader.isShowing = false
        EventBus.getDefault().unregister(this)
        uiHandler.removeCallbacks(forceCloseRunnable)
        closeCountdownTimer?.cancel()
        closeButtonTimer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnInterstitialAdDismiss) {
        val ctx = context ?: return
        AdManager.getInstance(ctx).interstitialLoader.isShowing = true
        scheduleAutoDismiss()
        if (!isTimerArmed) startCountdown()
    }

    override fun onPause() {
        super.onPause()
        uiHandler.removeCallbacks(closeButtonRunnable)
    }

    companion object {
        const val ZERO = 0
    }
}
