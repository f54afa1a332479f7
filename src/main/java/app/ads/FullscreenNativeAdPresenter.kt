/*
 * Shows a native ad as a full-screen activity and reports when it is dismissed. prepare hands this
 * presenter to the retry callback at once. show stores the FullScreenCallback, subscribes to the
 * default EventBus and starts FullscreenNativeActivity with the placement and mode extras. The
 * first OnFullScreenAdDismiss event after that notifies the callback once and ends the
 * subscription, so show must run before the event is posted.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import ads.nativeloader.RetryLoadCallback
import fullscreen.FullScreenCallback
import fullscreen.LoadedAd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullscreenNativeAdPresenter(
        val context: Context,
        val placementKey: String,
) : LoadedAd {
        var callback: FullScreenCallback? = null
        val modeKey: String? = "single_mode"

        override fun show(activity: Activity, fullScreenCallback: FullScreenCallback) {
                callback = fullScreenCallback
                EventBus.getDefault().register(this)

                // The cast throws ClassCastException unless the activity is a FragmentActivity.
                val fragmentActivity: FragmentActivity = activity as FragmentActivity

                val mode = modeKey ?: "after_showing_interstitial"

                val bundle = Bundle()
                bundle.putString("BUNDLE_PLACEMENT_KEY", placementKey)
                bundle.putString("BUNDLE_MODE_KEY", mode)

                val intent = Intent(activity, FullscreenNativeActivity::class.java)
                intent.putExtras(bundle)
                fragmentActivity.startActivity(intent)
                // Passing 0 for both animations opens the screen with no transition.
                fragmentActivity.overridePendingTransition(0, 0)
        }

        fun prepare(activity: Activity, retryCallback: RetryLoadCallback): LoadedAd {
                retryCallback.onLoaded(this)
                return this
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageEvent(dismiss: OnFullScreenAdDismiss?) {
                dismiss ?: return
                callback?.onAdDismissedFullScreenContent(AdNetwork.ADMOB)
                callback = null
                EventBus.getDefault().unregister(this)
        }
}
