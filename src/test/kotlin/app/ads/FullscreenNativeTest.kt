/*
 * Each test builds a bare AppCompatActivity and loads the native_home ad through AdManager's
 * native loader. It then advances the main looper by virtual time to pass the presenter's timers.
 * showAd asserts that showing starts FullscreenNativeActivity, then builds that activity from the
 * captured intent, because Robolectric records started activities instead of launching them.
 * Singletons are reset before each test, and Koin is stopped after it.
 */
package app.ads

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ads.config.AdConfigManager
import app.ads.config.AdItem
import com.google.android.gms.ads.MobileAds
import com.valdetra.broken.screen.diamond.bg.R
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.FullscreenNativeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A full-screen native ad shown through its presenter: close button after 3 s, closed at 15 s, then the action;
 * and the native backup shown in a placement's view.
 */
@RunWith(RobolectricTestRunner::class)
class FullscreenNativeTest {

    @Before
    fun freshAds() {
        AdManager.instance = null
        AdConfigManager.instance = null
        MobileAds.failLoads = false
    }

    @After
    fun stopDi() = stopKoin()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Loads native_home and shows it full screen from [activity]; returns the ad screen, set up. */
    private fun showAd(activity: AppCompatActivity, finishBlock: Runnable?, onDismiss: () -> Unit): ActivityController<FullscreenNativeActivity> {
        val adManager = AdManager.getInstance(activity)
        // The load is given 500 ms of looper time before the show call, so the ad is in place when
        // showNativeInterstitial looks for it.
        adManager.nativeLoader.loadNativeWithCallback(activity, null, "native_home", null)
        idle(500)
        adManager.interstitialLoader.showNativeInterstitial(activity, "native_home", finishBlock, onDismiss)
        // nextStartedActivity removes the recorded intent, so each showAd consumes exactly one
        // start.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenNativeActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(FullscreenNativeActivity::class.java, intent).setup()
    }

    @Test
    fun fullscreenNativeAdClosesThenTheActionRuns() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var ran = false
        val screen = showAd(activity, { ran = true }) {}.get()
        // 2900 ms is just short of the 3 s mark, and the next 200 ms crosses it. This pins the
        // button's appearance between 2.9 s and 3.1 s.
        idle(2900)
        val close = screen.findViewById<View>(R.id.imageClose)
        assertFalse("no close button before 3 s", close.visibility == View.VISIBLE)
        idle(200)
        assertTrue("close button after 3 s", close.visibility == View.VISIBLE)
        assertFalse(ran)
        // 2900 + 200 + 12000 = 15100 ms, just past the 15 s close.
        idle(12000)
        assertTrue("closed at 15 s", screen.isFinishing)
        assertTrue("the action runs after the ad", ran)
    }

    @Test
    fun closeButtonStillComesAfterAPauseInTheFirstSeconds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = showAd(activity, null) {}
        // Total idle is 7100 ms, of which 4100 ms pass while the screen is resumed. The button
        // must therefore show even if time spent paused does not count toward the 3 s.
        idle(1000)
        screen.pause()
        idle(3000)
        screen.resume()
        idle(3100)
        assertTrue("close button after the pause", screen.get().findViewById<View>(R.id.imageClose).visibility == View.VISIBLE)
    }

    @Test
    fun closedAdReportsOneDismissAndLeavesTheNextAdAlone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var dismissed = 0
        val first = showAd(activity, null) { dismissed++ }
        idle(3100)
        // The button appears at 3 s, so this click at 3.1 s hits a visible button.
        first.get().findViewById<View>(R.id.imageClose).performClick()
        // The first screen is destroyed at about 3.2 s. The second is then idled 12000 ms, which
        // runs past 15 s from the first ad's start. Any timer the first ad left behind would fire
        // during the second ad's life, and the checks below require that it neither finishes the
        // second screen nor adds a dismiss.
        first.pause().stop().destroy()
        idle(100)
        assertEquals("one dismiss for the closed ad", 1, dismissed)
        val second = showAd(activity, null) { dismissed++ }
        idle(12000)
        assertFalse("the next ad stays past the first one's 15 s", second.get().isFinishing)
        assertEquals("the next ad is not reported dismissed", 1, dismissed)
    }

    @Test
    fun backupNativeShowsWhenThePlacementHasNone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
        // the backup item names a unit of its own
        val config = AdConfigManager.getInstance(activity).getConfig()!!
        // The backup item points at a unit of its own, backup_unit, which is given a copy of
        // native_backup's unit settings.
        config.adItems = config.adItems!! + ("native_backup" to AdItem("backup_unit", true, null))
        config.units = config.units!! + ("backup_unit" to config.units!!.getValue("native_backup"))
        val loader = AdManager.getInstance(activity).nativeLoader
        // Names native_backup as the item the loader falls back to.
        loader.backupMediaUnitId = "native_backup"
        loader.loadNativeByItem(activity, "native_backup", null)
        idle(500)
        val view = NativeAdView(activity)
        // native_home has nothing loaded in this test, so the view can only be filled from the
        // backup.
        loader.showNativeAdItem(fragment, null, "native_home", view, false)
        assertEquals("the backup shows", View.VISIBLE, view.visibility)
        // After the show, backup_unit is gone from nativeCache, so one backup ad serves a single
        // show.
        assertFalse("the backup ad is used up", loader.nativeCache.containsKey("backup_unit"))
    }
}
