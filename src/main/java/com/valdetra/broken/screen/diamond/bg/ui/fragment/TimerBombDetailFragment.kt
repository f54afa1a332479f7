/*
 * Shows one timer bomb taken from the navigation arguments, lets the user set a countdown in
 * five-second steps, and opens the explosion screen with that duration after an ad.
 * showConnectionState wires the toolbar, buttons and system back to handleClick and navigateBack,
 * loads the bomb image and ads, fills a horizontal list of the other features, and prints the
 * starting time. The mutable timeMillis is shared by handleClick, updateTimerText and the
 * arguments built for the explosion screen. The binding is assigned in onCreateView and every
 * other view access reads it.
 */
package com.valdetra.broken.screen.diamond.bg.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FeatureAdapter
import analytics.logEvent
import remote.ApiService
import app.effects.DebouncedClickListener
import app.navigation.addBackPressedCallback
import app.navigation.loadNativeAd
import app.navigation.loadRemoteImage
import app.navigation.navigate
import app.navigation.showAdThen
import app.navigation.showInterstitialAd
import app.navigation.loadNativeOrBanner
import app.screen.BaseFragment
import app.screen.DiamondListFragmentArgs
import app.screen.TimerBombDetailFragmentArgs
import app.screen.BombExplosionFragmentArgs
import com.google.firebase.analytics.FirebaseAnalytics
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.FeatureV2
import com.valdetra.broken.screen.diamond.bg.data.model.TimerBomb
import java.util.concurrent.TimeUnit
import ui.binding.FragmentTimerBombDetailBinding

class TimerBombDetailFragment :
    BaseFragment<FragmentTimerBombDetailBinding>() {

      private val args: TimerBombDetailFragmentArgs by navArgs()
      /**
       * Lazy, so the navigation arguments are read only on first use rather than when the fragment
       * is constructed.
       */
      private val timerBomb: TimerBomb by lazy {
            args.timerBomb
      }
      /**
       * Countdown length in milliseconds, starting at 0:05; handleClick changes it only in steps
       * of 5000 and holds it between 0 and 300000.
       */
      private var timeMillis : Long = 5000L


      private val featureAdapter : FeatureAdapter by lazy {
            FeatureAdapter(::onBottomFeatureClick)
      }


      override fun showConnectionState() {
            super.showConnectionState()

            // The bottom feature list is shown only when the remote flag is explicitly enabled
            if (ApiService().getRemoteConfig().getBoolean("pd_enable_bottom_feature_list") != true) {
                  binding.rvFeatures.isGone = true
            }

            binding.toolBar.backButton.setOnClickListener(::handleClick)
            addBackPressedCallback {
                  navigateBack()
            }
            binding.toolBar.toolbarTitle.text = timerBomb.name
            binding.btnPlus.setOnClickListener(::handleClick)
            binding.btnMinus.setOnClickListener(::handleClick)
            binding.btnStart.setOnClickListener(DebouncedClickListener { handleClick(it) })

            binding.btnPlus.isActivated = true
            binding.btnMinus.isActivated = true
            binding.btnStart.isActivated = true


            binding.tvTimer.setTextColor(Color.BLACK)

            binding.ivBomb.loadRemoteImage(timerBomb.imageUrl, null)

            binding.rvFeatures.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding.rvFeatures.adapter = featureAdapter
            // The current feature is removed so the bottom list only offers the other screens.
            val featureList = FeatureV2.toList() as ArrayList<FeatureV2>
            featureList.remove(FeatureV2.TIMER_BOMB)
            featureAdapter.submitList(featureList)
            updateTimerText()
            loadNativeOrBanner("banner_play", "native_play", binding.banner, binding.nativeAdView)
            loadNativeAd(binding.nativeAdView2, "native_play_2")
            logEvent(requireContext(), "osv_detailed_bomb", hashMapOf("item_id" to timerBomb.name))
      }

      /**
       * Maps a bottom-list tap to its destination; any feature not named here does nothing.
       */
      private fun onBottomFeatureClick(feature: FeatureV2){
            when(feature){
                  FeatureV2.DIAMOND_WALLPAPER -> {
                        navigate(R.id.diamondListFragment, DiamondListFragmentArgs("type_diamond").toBundle())
                  }
                  FeatureV2.CRACK_SCREEN -> {
                        // The remote flag decides which crack screen opens: the diamond list
                        // filtered with "type_crack" when the flag is on, otherwise the separate
                        // crack list.
                        if (ApiService().getRemoteConfig().getBoolean("pd_enable_crack_v2") == true){
                              navigate(R.id.diamondListFragment, DiamondListFragmentArgs("type_crack").toBundle())
                        }else{
                              navigate(R.id.crackListFragment, null)
                        }
                  }
                  FeatureV2.ELECTRIC_FIRE_TOUCH -> {
                        navigate(R.id.electricFireListFragment, null)
                  }
                  FeatureV2.BUG_SCREEN -> {
                        navigate(R.id.bugInsectListFragment, null)
                  }

                  else -> {}
            }
      }

      /**
       * Shared by the toolbar button, the system back callback and the btn_back case; the
       * interstitial call is given the bomb list as its destination.
       */
      fun navigateBack(){
            showInterstitialAd(requireActivity(), R.id.timerBombListFragment)
            logEvent(requireContext(), "click_back_detailed_bomb")
      }

      fun handleClick(view: View) {
            when(view.id){
                  R.id.btn_minus->{
                        // Only the exact lower bound stops the step, which works because the value
                        // starts at 5000 and moves in 5000 steps; e.g. 5000 goes to 0, and a
                        // further tap is ignored but still logged.
                        if (timeMillis != 0L){
                              timeMillis -= 5000L
                              updateTimerText()
                        }
                        logEvent(requireContext(), "click_down_time_bomb")
                  }
                  R.id.btn_plus->{
                        // Upper bound of five minutes; at 300000 the tap is ignored, though the
                        // event is still logged.
                        if (timeMillis != 300000L){
                              timeMillis += 5000L
                              updateTimerText()
                        }
                        logEvent(requireContext(), "click_up_time_bomb")
                  }
                  R.id.btn_start->{
                        // Navigation runs only inside the callback given to showAdThen, and
                        // timeMillis is read when that callback runs, not when the button is
                        // tapped.
                        showAdThen(requireActivity(), "full_start"){
                              val action = BombExplosionFragmentArgs(timerBomb, timeMillis).toBundle()

                              // Fade animations are set for both pushing and popping the explosion
                              // screen.
                              val animOptions = NavOptions.Builder()
                                    .setEnterAnim(R.anim.fade_in).setExitAnim(R.anim.fade_out)
                                    .setPopEnterAnim(R.anim.fade_in).setPopExitAnim(R.anim.fade_out)
                                    .build()
                              findNavController().navigate(R.id.bombExplosionFragment, action, animOptions)
                        }

                        logEvent(requireContext(), "click_start_play_bomb", hashMapOf("item_id" to timerBomb.name))
                  }
                  R.id.btn_back->{
                        navigateBack()
                  }
            }
      }

      fun updateTimerText(){
           // Splits the duration into whole minutes and leftover seconds, e.g. 65000 ms gives 1
           // and 5 for the format string; context is nullable here, so a detached fragment sets
           // the text to null.
           binding.tvTimer.text =  context?.getString(R.string.title_format_timer,TimeUnit.MILLISECONDS.toMinutes(timeMillis).toInt(),(TimeUnit.MILLISECONDS.toSeconds(timeMillis) % 60).toInt())
      }

      override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
      ): View {
            // Inflated without a parent; the binding is kept in the field so the other methods can
            // reach the views.
            val view = layoutInflater.inflate(R.layout.fragment_timer_bomb_detail,null,false)
            val binding = FragmentTimerBombDetailBinding.bind(view)
            this.binding = binding
            return binding.root
      }


      override fun onResume() {
            super.onResume()
            // Logs a screen_view with fixed name and class every time the fragment resumes,
            // including returns from the explosion screen.
            FirebaseAnalytics.getInstance(requireContext())
                  .logEvent(
                        "screen_view",
                        bundleOf(
                              "screen_name" to "TimerBombDetailFragment",
                              "screen_class" to "TimerBombDetailFragment"
                        )
                  )
      }
      companion object {
            const val DEFAULT_INDEX = 0
      }
}
