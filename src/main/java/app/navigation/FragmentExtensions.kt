/*
 * Fragment helpers that navigate through the host activity's nav host, put interstitial ads in
 * front of back navigation and other actions, choose between native and banner ads, and start or
 * stop the overlay service. The navigation helpers look up the controller via
 * R.id.nav_host_fragment on the activity, so they cannot navigate once the fragment is detached.
 * The ad helpers all go through showAdThen, which shows a ready interstitial or loads one first
 * and runs the action from its AdCallback. showBackAd and showAdOrRun return canShow so callers
 * can tell whether the ad path was taken.
 */
package app.navigation

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed
import androidx.lifecycle.whenResumed
import androidx.lifecycle.lifecycleScope

import app.ads.AdCallback
import app.ads.AdManager
import app.backgroundpicker.BaseBindingDialogFragment
import app.backgroundpicker.RequestPermissionDialog
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import app.notification.ActionInvoker
import app.screen.BaseFragment

import com.veltelix.ads.NativeAdView
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import com.valdetra.broken.screen.diamond.bg.service.OverlayService
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.SplashFragment


import kotlinx.coroutines.launch

fun Fragment.addBackPressedCallback(listener: Runnable) {
    // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed;
    // calling this before the view exists throws, and with no activity nothing is registered.
    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            listener.run()
        }
    })
}

fun Fragment.showDialog(dialog: BaseBindingDialogFragment<*>, tag: String?) {
    dialog.show(childFragmentManager, tag)
}

fun DialogFragment.setDialogWidthPercent(percent: Int) {
    // System display metrics describe the whole screen, not the dialog window. For example, a 1080
    // px wide screen with percent 80 gives a width of 864 px, and the height stays wrap_content.
    val metrics = Resources.getSystem().displayMetrics
    val rect = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
    val width = rect.width().toFloat()
    val newWidth = width * (percent.toFloat() / 100)
    dialog?.window?.setLayout(newWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun Fragment.navigate(id: Int, bundle: Bundle? = null) {
    // Skips silently when not added or without a view, because viewLifecycleOwner would throw with
    // no view.
    if (isAdded && view != null) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Navigation runs inside the view lifecycle block
            viewLifecycleOwner.lifecycle.withResumed {
                // withResumed postpones the block until the view is resumed, so a call made while
                // paused navigates later. If the view is destroyed first, the coroutine is
                // cancelled and no navigation happens. Failures such as an unknown action id are
                // printed and swallowed.
                try {
                    val activity = activity ?: return@withResumed
                    activity.findNavController(R.id.nav_host_fragment).navigate(id, bundle, navOptions { NavOptionsAnimLambda(0).invoke(this) })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/**
 * Both branches leave telling the destination listeners to popBackStack. Any exception, including
 * requireActivity on a detached fragment, is printed and swallowed.
 */
fun Fragment.popBackStack(destinationId: Int? = null) {
    try {
        val navController = requireActivity().findNavController(R.id.nav_host_fragment)
        if (destinationId != null) {
            // With inclusive false, destinationId stays on the stack and becomes the top entry.
            if (navController.popBackStack(destinationId, false, false)) {
                // popBackStack has already told the destination listeners
            }
        } else {
            // Returns early on an empty back stack so that currentDestination has an entry to read. A
            // null result still throws at !! and is caught below.
            if (navController.currentBackStack.value.isEmpty()) return
            val currentDestination = navController.currentDestination
            val currentDestinationId = currentDestination!!.id
            // With inclusive true, the current destination itself is popped, which is one plain
            // back step.
            if (navController.popBackStack(currentDestinationId, true, false)) {
                // popBackStack has already told the destination listeners
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Shows the back ad only when canShow is set. Otherwise it pops at
 * once. The result is canShow, even when no ad ran.
 */
fun Fragment.showBackAd(canShow: Boolean, destinationId: Int?): Boolean {
    if (canShow) {
        activity?.let {
            // With a null activity neither the ad nor the pop runs, yet true is still returned.
            showAdThen(it, "full_back", ActionRunner(9, this, destinationId))
        }
    } else {
        popBackStack(destinationId)
    }
    return canShow
}

/**
 * Uses the cached interstitial when ready, otherwise loads and then shows. The action is passed on
 * wrapped in an AdCallback.
 */
fun Fragment.showAdThen(activity: FragmentActivity, key: String, action: Runnable) {
    val manager = AdManager.getInstance(activity)
    val listener = AdCallback { action.run() }
    if (AdManager.isAdReady(activity, key)) {
        manager.interstitialLoader.show(activity, key, listener)
    } else {
        manager.interstitialLoader.loadAndShow(activity, key, listener)
    }
}

/**
 * Unlike showBackAd, this runs the action directly when the activity is missing, so the action
 * runs on every path.
 */
fun Fragment.showAdOrRun(key: String, canShow: Boolean, action: Runnable): Boolean {
    if (canShow) {
        val activity = activity
        if (activity != null) {
            showAdThen(activity, key, action)
        } else {
            action.run()
        }
    } else {
        action.run()
    }
    return canShow
}

fun Fragment.showInterstitialAd(
    activity: FragmentActivity,
    destinationId: Int? = null,
    placementKey: String = "full_back"
) {
    // Unlike showBackAd, this has no canShow gate; the ad is always attempted before the action
    // runs.
    showAdThen(activity, placementKey, ActionRunner(9, this, destinationId))
}

fun Fragment.loadBanner(
    activity: FragmentActivity,
    flContainer: FrameLayout,
    placementKey: String
) {
    AdManager.getInstance(activity).loadAndShowBanner(activity, flContainer, placementKey, null)
}

// Prefers the native ad, falls back to the banner, hides whatever is not shown
fun Fragment.loadNativeOrBanner(
    bannerKey: String,
    nativeKey: String,
    bannerContainer: ViewGroup,
    nativeView: NativeAdView
) {
    // requireActivity throws on a detached fragment. Native takes priority even when the banner is
    // enabled too.
    val isBannerEnabled = AdManager.isAdEnabled(requireActivity(), bannerKey)
    if (AdManager.isAdEnabled(requireActivity(), nativeKey)) {
        loadNativeAd(nativeView, nativeKey)
        bannerContainer.hide()
    } else if (isBannerEnabled) {
        // With a null activity, the banner container is left as it was while the native view is
        // still hidden.
        activity?.let {
            AdManager.getInstance(it).loadAndShowBanner(it, bannerContainer, bannerKey, null)
        }
        nativeView.hide()
    } else {
        nativeView.hide()
        bannerContainer.hide()
    }
}

fun Fragment.loadNativeAd(nativeView: NativeAdView, key: String) {
    // Returns early when the fragment is detached, because there is no context to create the
    // manager with.
    if (activity == null) return
    val manager = AdManager.getInstance(context ?: return)
    // Reuses an already loaded native ad. Otherwise it starts a load and hands the view and
    // manager to ActionRunnable as the callback.
    if (manager.isNativeAdLoaded(key)) {
        manager.showNativeAd(this, key, nativeView)
    } else {
        val context = context ?: return
        manager.nativeLoader.loadNativeWithCallback(context, key, null, ActionRunnable(this, nativeView, manager, key))
    }
}

fun Fragment.showToast(message: String) {
    context?.let {
        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
    }
}

fun Fragment.isOverlayServiceRunning(): Boolean {
    activity?.let { activity ->
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by class name against every running service the system reports; Int.MAX_VALUE
        // puts no cap on the list.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (service.service.className == OverlayService::class.java.name) {
                return true
            }
        }
    }
    // Also false when the fragment has no activity.
    return false
}

fun BaseFragment<*>.showPermissionDialog(
    crackScreen: CrackScreen? = null,
    bugInsect: BugInsectWithTimer? = null,
    onCancel: () -> Unit
) {
    showDialog(
        RequestPermissionDialog().apply {
            onOkClick = PermissionRequestAction(
                fragment = this@showPermissionDialog,
                crackScreen = crackScreen,
                bugInsectWithTimer = bugInsect
            )
            // onCancel is passed to the dialog wrapped in ActionInvoker, not run here.
            onCancelClick = ActionInvoker(1, onCancel)
        },
        null
    )
}

fun BugInsectDetailFragment.startOverlayService(bugInsect: BugInsect) {
    // Any running instance is stopped first, so the service starts fresh with the new extra.
    if (isOverlayServiceRunning()) {
        stopOverlayService()
    }
    val intent = Intent(context, OverlayService::class.java)
    intent.putExtra(OverlayService.EXTRA_BUG_INSECT, bugInsect)
    // finish() only asks the activity to close, so context is still set for the start calls below.
    activity?.finish()
    // From API 26, a service started from the background must go through startForegroundService
    // and then call startForeground itself.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context?.let {
            ContextCompat.startForegroundService(it, intent)
        }
    } else {
        context?.startService(intent)
    }
}

fun BaseFragment<*>.stopOverlayService() {
    if (isOverlayServiceRunning()) {
        activity?.let {
            it.stopService(Intent(it.applicationContext, OverlayService::class.java))
        }
    }
}

fun SplashFragment.showSplashAd(isTimeOut: Boolean, callback: SplashFragment) {
    val activity = activity ?: return
    // The SplashFragment receives the consent and ad result, and isTimeOut is passed through
    // unchanged.
    AdManager.getInstance(activity).requestConsentInfo(activity, null, isTimeOut, callback)
}

suspend fun Fragment.launchOnResumed(method: () -> Unit) {
    // whenResumed suspends until the view lifecycle is resumed and pauses the block while it is
    // below that state.
    viewLifecycleOwner.lifecycle.whenResumed { method() }

}
