/*
 * Runs one of several deferred actions chosen by kind, casting target and arg to the types that
 * kind expects; a mismatched pair fails with ClassCastException when run. Most kinds hand the pair
 * straight to a library helper. Kind 7 starts the overlay flow for a BugInsectDetailFragment. Kind
 * 8 stores and schedules the notification config from remote config, then continues the splash
 * screen. Both constructors only store the fields and differ only in which position holds arg.
 */
package app.callbacks2

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.actions.BlockedUnits
import app.ads.FragmentCallback
import app.ads.ProviderLambda
import app.config.RemoteConfigManager
import app.databinding.FragmentBugInsectDetailBinding
import app.effects.TickingCountdownTimer
import app.holder.NotificationConfigPrefs
import app.navigation.LaunchOnResumedCoroutine
import app.navigation.navigateBack
import app.navigation.showBugDialog
import app.navigation.startOverlayService
import app.screen.BugInsectTimerFinishedRef
import app.screen.BugInsectTimerTextReference
import app.state.AdActivityFlags
import app.util.LazyFactory
import app.viewmodel.CrackScreenViewModel
import com.veltelix.notification.DailyWorker
import com.veltelix.notification.NotificationConfig
import com.google.gson.Gson
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.j7_2
import com.inmobi.media.k3_2
import com.inmobi.media.o0_2
import com.inmobi.media.qb_2
import com.inmobi.media.u0_2
import com.inmobi.media.v1_2
import com.inmobi.media.w0_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsectWithTimer
import com.valdetra.broken.screen.diamond.bg.data.model.Timer
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.SplashFragment
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.vungle.ads.j1_2
import com.vungle.ads.p_2
import java.lang.ref.WeakReference

class ActionRunner : Runnable {
    /**
     * Selects the branch in run. Any value not listed, including 9, goes to the final else branch.
     */
    val kind: Int
    val target: Any?
    val arg: Any?

    constructor(kind: Int, target: Any?, arg: Any?) {
        this.kind = kind; this.target = target; this.arg = arg
    }
    /**
     * When the second argument is a Context, this overload is chosen and that Context becomes arg,
     * not target, which is the reverse of the first constructor's order. Kind 7 reads its Context
     * from arg.
     */
    constructor(kind: Int, arg: Context?, target: Any?) {
        this.kind = kind; this.target = target; this.arg = arg
    }

    override fun run() {
        when (kind) {
            // Kinds 0 to 6 pass the cast pair unchanged to the library helper for that kind.
            0 -> k3_2.b(target as WindowInsets, arg as Context)
            1 -> com.inmobi.media.k5_2.A(target as com.inmobi.media.k5_2, arg as AdMetaInfo)
            2 -> o0_2.a(target as j7_2, arg as w0_2)
            3 -> u0_2.b(target as w0_2, arg as WeakReference<*>)
            4 -> v1_2.z(target as v1_2, arg as AdMetaInfo)
            5 -> w0_2.a(target as w0_2, arg as qb_2)
            6 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd, arg as AdInfo)
            // Kind 7: arg is the Context and target is the detail fragment.
            7 -> { val context = arg as Context; val fragment = target as BugInsectDetailFragment
                // Without overlay permission, the bug dialog is shown instead. It carries the
                // insect and the Timer whose valueInMs equals the fragment's timestamp; a
                // timestamp with no matching Timer falls back to Timer.OFF.
                if (!Settings.canDrawOverlays(context)) {
                    val insect = fragment.getBugInsect()
                    val timer = Timer.values.find {
                        it.valueInMs == fragment.timestamp
                    } ?: Timer.OFF
                    showBugDialog(
                        fragment,
                        insect = BugInsectWithTimer(insect, timer),
                        anyFunction = BlockedUnits(fragment, 5),
                    )
                } else {
                    // With permission granted, this path refreshes crack screens with false, then
                    // starts either a countdown or the overlay service right away. In both cases
                    // it then sends the task to the background.
                    val viewModel = fragment.viewModel.value as CrackScreenViewModel
                    viewModel.fetchCrackScreens(false)
                    val timestamp1 = fragment.timestamp
                    // A nonzero timestamp means a delay: the countdown text becomes visible and
                    // the overlay waits for the timer to finish.
                    if (timestamp1 != 0L) {
                        (fragment.binding!! as FragmentBugInsectDetailBinding).tvTimerCountDown.visibility = View.VISIBLE
                        // Only one countdown lives in AdActivityFlags.countDownTimer, so any
                        // earlier one is cancelled before being replaced. This keeps two timers
                        // from updating the same text.
                        AdActivityFlags.countDownTimer?.cancel()
                        AdActivityFlags.countDownTimer =
                            TickingCountdownTimer(
                                timestamp1,
                                BugInsectTimerTextReference(fragment),
                                BugInsectTimerFinishedRef(fragment),
                            ).also {
                                it.start()
                            }
                    } else {
                        // A zero timestamp starts the overlay service at once for the current
                        // insect.
                        startOverlayService(fragment, fragment.getBugInsect())
                    }
                    fragment.requireActivity().moveTaskToBack(true)
                }
            }
            // Kind 8: target is the activity and arg is the splash fragment, the reverse of kind
            // 7.
            8 -> { val context = target as FragmentActivity
            val fragment = arg as SplashFragment
                val appContext = context.applicationContext
                // Remote config string lookup: activated values first, then defaults, else empty
                val remoteConfigManager = LazyFactory.create(ProviderLambda(2)).value as RemoteConfigManager
                val handler = remoteConfigManager.getRemoteConfig().g
                val activatedCache = handler.c
                var configLiveData = dh.g_2.b(activatedCache, "prank_phone_screen_notification")
                if (configLiveData != null) {
                    handler.a(activatedCache.c(), "prank_phone_screen_notification")
                } else {
                    configLiveData = dh.g_2.b(handler.d, "prank_phone_screen_notification")
                    if (configLiveData == null) {
                        dh.g_2.c("prank_phone_screen_notification", "String")
                        configLiveData = ""
                    }
                }
                // An empty string, whether from a missing key or an empty value, takes the else
                // branch below.
                if (configLiveData.length > 0) {
                    try {
                        // Gson throws on malformed JSON, and the !! throws on a JSON null. The
                        // outer catch prints both, and the stored config is left unchanged because
                        // the write comes after.
                        val notificationConfig = Gson().fromJson(configLiveData, NotificationConfig::class.java)
                        // Stores the parsed config re-serialized, so fields unknown to
                        // NotificationConfig are dropped from the saved copy.
                        NotificationConfigPrefs(appContext).preferences.value.edit().putString("KEY_NOTIFICATION_CONFIG", Gson().toJson(notificationConfig!!)).apply()

                        // A config with no notifications takes the same DailyWorker step as an
                        // empty remote value. Otherwise DailyWorker.a_2.a receives the config
                        // together with the launcher icon.
                        if (notificationConfig.notifications.isEmpty()) {
                            try {
                                // This has its own try, so a work-manager failure is printed
                                // without reaching the outer catch.
                                val workManager = d6.h0_2.c(appContext)
                                val cancelWork = m6.d_2(workManager, "DailyWorker", true)
                                workManager.d.d(cancelWork)
                            }catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }else {
                            DailyWorker.a_2.a( appContext , notificationConfig, R.mipmap.ic_launcher)
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else {
                    try {
                        val workManager = d6.h0_2.c(appContext)
                        val cancelWork = m6.d_2(workManager, "DailyWorker", true)
                        workManager.d.d(cancelWork)
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Continues the splash flow only while the fragment is attached.
                if (fragment.isAdded) {
                    val onReady = FragmentCallback(fragment, 13)
                    // viewLifecycleOwner throws when the fragment has no view, so the view check
                    // must come first.
                    if (fragment.isAdded && fragment.view != null) {
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        // Launches LaunchOnResumedCoroutine for the fragment, with
                        // FragmentCallback kind 13 as its callback, through the view lifecycle
                        // owner.
                        jo.f_2.c(
                            kotlin.jvm.internal.j0_2.I(viewLifecycleOwner),
                            null,
                            0,
                            LaunchOnResumedCoroutine(fragment, onReady, null),
                            3,
                        )
                    }
                }
            }
            // (this branch is in the build: src/main/java/app/navigation/ActionRunner.kt)
            10 -> BiddingBaseManager.b(target as BiddingBaseManager, arg as String)
            // Kinds 10 to 12 and the final else pass the pair to library helpers. The else casts
            // arg to Context, so any unlisted kind needs a Context there.
            11 -> p_2.a(target as p_2, arg as j1_2)
            12 -> com.vungle.ads.t_2.a.f(target as com.vungle.ads.t_2, arg as j1_2)
            else -> com.vungle.ads.internal.util.a_2.a(arg as Context, target as com.vungle.ads.internal.util.a_2)
        }
    }
}
