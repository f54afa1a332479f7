/*
 * Each test launches MainActivity under Robolectric and advances the main looper by virtual time
 * through idle, so delayed ad work runs without real waiting. Ad state lives in singletons and
 * static counters: AdManager, AdConfigManager, AppOpenManager, the MobileAds counters and the
 * logged purchases. freshAds resets these before each test, and stopDi removes the app-open
 * observer and stops Koin afterwards. Tests that rely on foreground detection start the process
 * lifecycle first, and they destroy the activity at the end.
 */
package app.ads

import android.os.Looper
import android.content.Context
import androidx.lifecycle.LifecycleDispatcher
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import ads.appopen.AppOpenManager
import app.ads.config.AdConfigManager
import app.ads.config.AdPlacement
import app.ads.config.ConfigFlags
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
import org.robolectric.android.controller.ActivityController

/** Ad SDK start-up in MainActivity, the app-open ad on return to the foreground, and its revenue. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {

    @Before
    fun freshAds() {
        // Static state outlives a single test, so it is cleared here before the activity, and with
        // it the managers, is built again.
        AdManager.instance = null
        AdConfigManager.instance = null
        AppOpenManager.isShowingAd = false
        MobileAds.failLoads = false
        MobileAds.shownCount = 0
        AppEventsLogger.loggedPurchases.clear()
    }

    @After
    fun stopDi() {
        // The manager observes the process lifecycle, which outlives the test. Removing it keeps a
        // stale instance from reacting to the next test's foreground changes.
        AppOpenManager.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        AppOpenManager.instance = null
        // Stops the container the Application started, so the next test's Application can start
        // Koin again without a clash.
        stopKoin()
    }

    /**
     * Advances the main looper's clock by ms and runs everything due in that window. For example,
     * idle(500) runs posts delayed by up to 500 ms.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun appStartInitialisesTheAdSdk() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(500)
        assertNotNull("the app-open manager is made at start", AppOpenManager.instance)
        assertEquals("request configuration set at start", 0, MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
    }

    /** Robolectric runs no androidx.startup provider: start the process lifecycle as its initializer does
     * (the provider would also start WorkManager, which other tests start themselves). */
    private fun startProcessLifecycle() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        LifecycleDispatcher.init(app)
        // This init is internal to lifecycle-process, so it is reached by reflection under its JVM
        // name, which carries the module suffix, and called statically with a null receiver.
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
    }

    /** The app goes to the background and comes back to the foreground. */
    private fun leaveAndReturn(controller: ActivityController<MainActivity>) {
        // ProcessLifecycleOwner reports the background only after a short delay, so the 1000 ms
        // idle lets that delay pass. Without it, the return would not register as a new move to
        // the foreground.
        controller.pause().stop()
        idle(1000)
        controller.start().resume()
        idle(500)
    }

    @Test
    fun appOpenAdShowsOnReturnToTheForeground() {
        startProcessLifecycle()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(500)
        // Home preloads the ads, the app-open one among them.
        AdManager.loadRemainingAds(AdManager.getInstance(controller.get()), controller.get())
        idle(500)
        // Counting from the value before leaving means only ads shown because of the return are
        // counted.
        val shownBefore = MobileAds.shownCount
        leaveAndReturn(controller)
        assertEquals("one app-open ad shown on return", shownBefore + 1, MobileAds.shownCount)
        // the process lifecycle outlives the test: leave it stopped for the next one
        controller.pause().stop().destroy()
    }

    @Test
    fun paidAppOpenAdIsLoggedAsRevenue() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        AdManager.loadRemainingAds(AdManager.getInstance(activity), activity)
        idle(500)
        // Shows the ad directly rather than through a foreground change, so this test does not
        // start the process lifecycle.
        OpenAdManager.getInstance(activity).appOpenManager.showAdIfAvailable(activity)
        idle(500)
        assertEquals("the paid event is logged as one purchase", 1, AppEventsLogger.loggedPurchases.size)
    }

    @Test
    fun splashInterstitialShowsThenAppOpenAdsComeBack() {
        startProcessLifecycle()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(500)
        val activity = controller.get()
        // a splash placement whose interstitial item is named apart from it
        val config = AdConfigManager.getInstance(activity).getConfig()!!
        // The placements map is replaced with a copy that adds the splash entry, whose only
        // ordered ad is full_start.
        config.placements = config.placements!! + ("splash" to AdPlacement(placementConfig = ConfigFlags(), orderedAds = listOf("full_start")))
        val adManager = AdManager.getInstance(activity)
        // full_start is preloaded before loadRemainingAds runs, so the splash placement already
        // has a ready interstitial.
        adManager.getInterstitialLoader().preloadInterstitial(activity, "full_start", null)
        idle(500)
        val shownBefore = MobileAds.shownCount
        AdManager.loadRemainingAds(adManager, activity)
        idle(1000)
        assertEquals("the splash interstitial shows", shownBefore + 1, MobileAds.shownCount)
        leaveAndReturn(controller)
        // The interstitial is the first of the two shows, and the app-open ad on return is the
        // second.
        assertEquals("an app-open ad shows on return", shownBefore + 2, MobileAds.shownCount)
        controller.pause().stop().destroy()
    }

    @Test
    fun secondLoadOfTheSameUnitIsRefusedWhileTheFirstRuns() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        val adManager = AdManager.getInstance(activity)
        var done = 0
        // Both loads start before the looper runs, so the first is still in flight when the second
        // is requested. Each load's end increments done through its callback.
        repeat(2) { OpenAdManager.getInstance(activity).loadAd("open_app", ActivityAdCallback(activity, adManager) { done++ }) }
        // No idling has happened yet, so done being 1 means the second call ended synchronously.
        assertEquals("the second load ends at once", 1, done)
        idle(500)
        // Idling delivers the first load's ad, and its callback brings done to 2.
        assertEquals("the first ends when its ad arrives", 2, done)
    }
}
