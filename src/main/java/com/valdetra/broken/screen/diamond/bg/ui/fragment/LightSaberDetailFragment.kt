/*
 * Shows one light saber item whose blade grows and shrinks under the user's finger, with
 * vibration, a looping sound and a remote background image. showConnectionState loads the item on
 * an IO thread into the activity-scoped BackgroundSearchViewModel, wires the feature list, buttons
 * and touch handling, then requests a background that the observers from setUpViews apply. Touch
 * events set the shared scale field through showLightSaber, and hideLightSaber shrinks that same
 * field to zero in a coroutine loop; it runs on finger lift, back press and onStop. The visible
 * flag decides whether each touch event restarts the vibration.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FeatureAdapter
import analytics.logEvent
import app.backgroundpicker.BackgroundPickerSheet
import remote.ApiService
import app.effects.DebouncedClickListener
import app.effects.SoundPlayer
import app.navigation.addBackPressedCallback
import app.navigation.loadRemoteImage
import app.navigation.navigate
import app.navigation.showInterstitialAd
import app.screen.BaseFragment
import app.screen.DiamondListFragmentArgs
import app.screen.LightSaberDetailFragmentArgs
import app.screen.LightSaberShowCoroutine
import app.ui.DispatchLambda
import app.viewmodel.BackgroundSearchViewModel
import app.viewmodel.LightSaberSubscriber
import app.viewmodel.SimpleErrorLogger
import app.viewmodel.disposeOnDestroy
import app.wallpaper.LightSaberLoader
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.FeatureV2
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.FragmentLightSaberDetailBinding

class LightSaberDetailFragment : BaseFragment<FragmentLightSaberDetailBinding>() {

    private val args by navArgs<LightSaberDetailFragmentArgs>()

    /**
     * Read from the navigation arguments on first use, so it needs the fragment's arguments to be
     * set by then.
     */
    private val lightSaber: TimerBomb by lazy { args.lightSaber }

    private val adapter by lazy {
        FeatureAdapter(::onBottomFeatureClick)
    }

    /**
     * Scoped to the host activity rather than to this fragment.
     */
    private val backgroundViewModel: BackgroundSearchViewModel by activityViewModel()

    val soundPlayer: SoundPlayer by inject()

    /**
     * Holds the running shrink loop; hideLightSaber and each accepted ACTION_DOWN cancel it first,
     * so a new touch stops an ongoing retraction.
     */
    private var hideJob: Job? = null

    override fun setUpViews() {
        backgroundViewModel.lightSaber.observe(viewLifecycleOwner, {
            DispatchLambda(this, 7).invoke(it)
        })
        backgroundViewModel.background.observe(viewLifecycleOwner, {
            // An empty imageUrl leaves the current background unchanged.
            if (it.imageUrl.isNotEmpty()) binding.ivBackground.loadRemoteImage(it.imageUrl, null)
        })

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showConnectionState() {
        super.showConnectionState()
        // The loader runs on the IO scheduler and its result reaches LightSaberSubscriber on the
        // main thread, while errors go to SimpleErrorLogger; the subscription's disposal is tied
        // to the view model.
        val single = Single.fromCallable(LightSaberLoader(backgroundViewModel.repository.source, lightSaber.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(LightSaberSubscriber(backgroundViewModel), SimpleErrorLogger.instance)
        single.subscribe(observer)
        observer.disposeOnDestroy(backgroundViewModel)
        // A false flag hides the list, but the adapter below is still attached and filled.
        if (ApiService().getRemoteConfig().getBoolean("pd_enable_bottom_feature_list") != true) {
            binding.rvFeatures.visibility = View.GONE
        }
        binding.rvFeatures.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvFeatures.adapter = adapter
        val features = FeatureV2.toList() as ArrayList<FeatureV2>
        // TIMER_BOMB is dropped, so the empty else branch of onBottomFeatureClick is not reached
        // through it.
        features.remove(FeatureV2.TIMER_BOMB)
        adapter.submitList(features)

        binding.toolbar.backButton.setOnClickListener { onClickListener(it) }
        binding.btnSetBackground.setOnClickListener(DebouncedClickListener(::onClickListener))
        addBackPressedCallback { hideLightSaber() }
        binding.toolbar.toolbarTitle.text = lightSaber.name
        // With the pivot at the top edge, changing scaleY stretches the blade downward from a
        // fixed top.
        binding.ivLightSaber.pivotY = 0f
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        binding.root.setOnTouchListener { _, event ->
            if (visible) {
                updateVibration(false)
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The scale is the touch height relative to the hilt's top; a touch at y=300
                    // with the hilt at y=600 gives 0.5, which is below 0.6 and is rejected.
                    val newScale = (event.y / binding.ivHilt.y)
                    if (event.y < binding.progressCircular.y || newScale < 0.6f) {
                        visible = false
                        updateVibration(true)
                        // A rejected press marks the blade hidden, stops vibration and leaves the
                        // event unconsumed.
                        return@setOnTouchListener false
                    }
                    hideJob?.cancel()
                    // The lightning sound loops while the blade is out.
                    LightSaberShowCoroutine(viewLifecycleOwner.lifecycleScope, this).show()
                    showLightSaber(newScale)
                    visible = true
                    animation?.start()
                    binding.ivLightning.background = animation
                }
                MotionEvent.ACTION_MOVE -> {
                    var newScale = event.y / binding.ivHilt.y
                    // A move to y=540 with the hilt at 600 gives 0.9, reduced to 0.87.
                    newScale -= 0.03f
                    showLightSaber(newScale)
                    // Dragging above the progress indicator retracts the blade even though the
                    // scale was just set.
                    if (event.y < binding.progressCircular.y) {
                        hideLightSaber()
                    }

                }
                MotionEvent.ACTION_UP -> {
                    hideLightSaber()
                }
            }
            return@setOnTouchListener true
        }
        backgroundViewModel.searchBackground("light_saber")
        val context = requireContext()
        logEvent(context, "osv_detailed_bomb", mapOf("item_id" to lightSaber.name))
    }

    fun hideLightSaber() {
        hideJob?.cancel()
        // Shrinks the blade step by step until it is gone
        hideJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                if (soundPlayer.isPlaying()) {
                    soundPlayer.stop()
                    soundPlayer.release()
                }
                scale -= 0.01f
                setBladeScale(scale)
                // Self-cancellation takes effect at the next delay, which is the loop's only
                // suspension point.
                if (scale < 0.01f) {
                    setBladeScale(0f)
                    hideJob?.cancel()
                }
                delay(1)
            }
        }

        // The animation, lightning background and vibration are cleared right away, not when the
        // loop finishes.
        animation?.stop()
        _binding?.ivLightning?.background = null
        updateVibration(true)

    }

    fun onClickListener(view: View?) {
        when (view?.id) {
            R.id.btn_back -> showInterstitialAd(requireActivity(), R.id.timerBombListFragment)
            R.id.btn_set_background -> {
                // Dismissing the sheet searches again, so the background observer loads any newly
                // chosen image.
                val onBackgroundChanged = {
                    backgroundViewModel.searchBackground("light_saber")
                }

                val sheet = BackgroundPickerSheet()
                sheet.onDismissListener = onBackgroundChanged
                sheet.arguments = Bundle().apply { putString("type_wallpaper", "light_saber") }
                sheet.show(childFragmentManager, null)
            }

        }
    }

    /**
     * Shared blade scale; setBladeScale keeps it equal to the view's scaleY, and the shrink loop
     * counts down from it.
     */
    var scale = 0f
    private fun showLightSaber(newScale: Float) {
        scale = newScale
        setBladeScale(newScale)
    }

    fun updateVibration(stopVibration: Boolean) {
        if (stopVibration) {
            vibrator?.cancel()
            return
        }
        // API 26 and later take a VibrationEffect; older versions use the duration-only call, both
        // lasting 20000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(20000, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(20000)
        }
    }

    var animation: AnimationDrawable? = null
    var vibrator: Vibrator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stores the binding that the rest of the fragment reads through binding or _binding.
        val newBinding = FragmentLightSaberDetailBinding.inflate(layoutInflater)
        _binding = newBinding
        return newBinding.root
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent(
                "screen_view",
                bundleOf("screen_name" to "LightSaberDetailFragment", "screen_class" to "LightSaberDetailFragment")
        )
    }

    var visible = false
    override fun onStop() {
        super.onStop()
        // Leaving the screen retracts the blade, which also stops the sound and the vibration.
        hideLightSaber()

    }

    private fun setBladeScale(scale: Float) {
        this.scale = scale
        _binding?.ivLightSaber?.scaleY = scale
    }

    private fun onBottomFeatureClick(featureV2: FeatureV2) {
        when (featureV2) {
            FeatureV2.CRACK_SCREEN -> {
                // The crack feature opens the diamond list in crack mode only when the remote flag
                // is true, otherwise the separate crack list.
                if (ApiService().getRemoteConfig().getBoolean("pd_enable_crack_v2") == true) {
                    navigate(R.id.diamondListFragment, DiamondListFragmentArgs("type_crack").toBundle())
                } else {
                    navigate(R.id.crackListFragment, null)
                }
            }
            FeatureV2.DIAMOND_WALLPAPER -> {
                navigate(R.id.diamondListFragment, DiamondListFragmentArgs("type_diamond").toBundle())
            }


            FeatureV2.BUG_SCREEN -> navigate(R.id.bugInsectListFragment, null)
            FeatureV2.ELECTRIC_FIRE_TOUCH -> navigate(R.id.electricFireListFragment, null)
            else -> {
            }
        }
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
