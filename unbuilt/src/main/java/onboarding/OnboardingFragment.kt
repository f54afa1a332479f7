package onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsHolder
import base.BaseFragment
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import com.valdetra.broken.screen.diamond.bg.databinding.FragmentNativeFullCommonBinding
import kotlin.jvm.internal.j0_2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import viewmodel.OnboardingViewModel

class OnboardingFragment : BaseFragment() {

    private val viewModel: OnboardingViewModel by activityViewModel()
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
        // Guarded because the view can be created again for the same instance while registration
        // lasts until onDestroy, and EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // A null token clears every pending callback and message.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnOnboardingItemChange?) {
        // Events keep arriving after the view is gone until onDestroy, so detached calls are
        // dropped.
        if (context != null)
            // A null event or itemType falls to the else branch.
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
        val viewBinding = binding!! as FragmentNativeFullCommonBinding
        viewBinding.nativeAdView.apply {
            j0_2.t0(this)
        }
        val context = requireContext()
        val simpleName = OnboardingFragment::class.java.simpleName
        val tracker = AnalyticsHolder(context).tracker()
        // Both screen fields carry the same simple class name.
        tracker.logger().logEvent(
            bundleOf("screen_name" to simpleName, "screen_class" to simpleName),
            "screen_view",
        )
    }


}
