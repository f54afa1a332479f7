package app.ads

import android.os.Looper
import android.content.Context
import androidx.lifecycle.LifecycleDispatcher
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import ads.appopen.AppOpenManager
import app.ads.config.AdConfigManager
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Ad SDK start-up in MainActivity, the app-open ad on return to the foreground, and its revenue. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {

    @Before
    fun freshAds() {
        AdManager.instance = null
        AdConfigManager.instance = null
        AppOpenManager.isShowingAd = false
        MobileAds.failLoads = false
        MobileAds.shownCount = 0
        AppEventsLogger.loggedPurchases.clear()
    }

    @After
    fun stopDi() {
        AppOpenManager.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        AppOpenManager.instance = null
        stopKoin()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun appStartInitialisesTheAdSdk() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(500)
        assertNotNull("the app-open manager is made at start", AppOpenManager.instance)
        assertEquals("request configuration set at start", 0, MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
    }

    @Test
    fun appOpenAdShowsOnReturnToTheForeground() {
        // Robolectric runs no androidx.startup provider: start the process lifecycle as its initializer does
        // (the provider would also start WorkManager, which other tests start themselves).
        val app = ApplicationProvider.getApplicationContext<Context>()
        LifecycleDispatcher.init(app)
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(500)
        // Home preloads the ads, the app-open one among them.
        AdManager.loadRemainingAds(AdManager.getInstance(controller.get()), controller.get())
        idle(500)
        val shownBefore = MobileAds.shownCount
        controller.pause().stop()
        idle(1000)
        controller.start().resume()
        idle(500)
        assertEquals("one app-open ad shown on return", shownBefore + 1, MobileAds.shownCount)
    }

    @Test
    fun paidAppOpenAdIsLoggedAsRevenue() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        AdManager.loadRemainingAds(AdManager.getInstance(activity), activity)
        idle(500)
        OpenAdManager.getInstance(activity).appOpenManager.showAdIfAvailable(activity)
        idle(500)
        assertEquals("the paid event is logged as one purchase", 1, AppEventsLogger.loggedPurchases.size)
    }
}
