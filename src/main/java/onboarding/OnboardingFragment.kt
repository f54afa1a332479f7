/*
 * Shows an onboarding page that inflates a full-screen native layout, hides its native ad view and
 * logs a screen_view analytics event on each resume. It subscribes on the default EventBus from
 * view creation until onDestroy, and clears a main-thread Handler both there and on any item
 * change whose type is not "advertisement".
 */
package onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import base.BaseFragment
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import com.valdetra.broken.screen.diamond.bg.databinding.FragmentNativeFullCommonBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.OnboardingViewModel

class OnboardingFragment : BaseFragment() {

    private val viewModel: OnboardingViewModel by activityViewModels()
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val INITIAL_VALUE = 0
    }


    override fun createBinding(): ViewBinding = FragmentNativeFullCommonBinding.inflate(layoutInflater)
    override fun setupListeners() {

    }

    override fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { next ->

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check stops a rebuilt view from registering the same fragment twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnOnboardingItemChange?) {
        // A detached fragment has a null context, so events arriving then are ignored.
        if (context != null)
            when (event?.itemType) {
                "advertisement" -> {
                }

                else -> {
                    handler.removeCallbacksAndMessages(null)
                }
            }
    }


    override fun onResume() {
        super.onResume()
        // The cast matches the binding type that createBinding inflates.
        val viewBinding = binding!! as FragmentNativeFullCommonBinding
        viewBinding.nativeAdView.apply {
            visibility = View.INVISIBLE
        }
        val context = requireContext()
        val simpleName = OnboardingFragment::class.java.simpleName
        FirebaseAnalytics.getInstance(context).logEvent(
            "screen_view",
            bundleOf("screen_name" to simpleName, "screen_class" to simpleName),
        )
    }


}
