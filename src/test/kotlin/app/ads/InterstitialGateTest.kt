/*
 * runGate builds a fresh activity and a headless fragment, calls showAdThen for full_home, and
 * reports whether the action ran. MobileAds.shownCount counts interstitials shown, and failLoads
 * makes loads fail; both are reset before each test. The last two tests call the interstitial and
 * native loaders directly. They check that a repeated show or a failed load ends its callbacks
 * exactly once and releases its unit.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ads.config.AdConfigManager
import app.navigation.showAdThen
import nativead.NativeAdData
import com.google.android.gms.ads.MobileAds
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

/** A screen's "interstitial, then the action" step (showAdThen), with and without an ad. */
@RunWith(RobolectricTestRunner::class)
class InterstitialGateTest {

    @Before
    fun freshAds() {
        AdManager.instance = null
        AdConfigManager.instance = null
        MobileAds.failLoads = false
        MobileAds.shownCount = 0
    }

    @After
    fun stopDi() {
        MobileAds.failLoads = false
        stopKoin()
    }

    /** Runs showAdThen("full_home") from a fragment, as the home grid does, and idles until done. */
    private fun runGate(): Boolean {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so showAdThen receives a fragment that is
        // already added.
        activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
        var ran = false
        fragment.showAdThen(activity, "full_home") { ran = true }
        // idle() runs only what is due now, so repeating it drains work posted by earlier steps
        // without advancing the clock.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        return ran
    }

    @Test
    fun interstitialIsShownThenTheActionRuns() {
        assertTrue("the action runs after the ad", runGate())
        assertEquals("one interstitial shown", 1, MobileAds.shownCount)
    }

    @Test
    fun secondInterstitialWithinTheIntervalOnlyRunsTheAction() {
        assertTrue(runGate())
        // No clock time passes between the two gates, so the second falls inside the interval and
        // only runs the action.
        assertTrue("the second action runs too", runGate())
        assertEquals("only the first interstitial shown", 1, MobileAds.shownCount)
    }

    @Test
    fun actionRunsWhenNoAdLoads() {
        MobileAds.failLoads = true
        assertTrue("the action runs without an ad", runGate())
        assertEquals("no interstitial shown", 0, MobileAds.shownCount)
    }

    @Test
    fun pooledAdThatFailsToShowEndsOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val loader = AdManager.getInstance(activity).interstitialLoader
        loader.preloadInterstitial(activity, "full_home", null)
        shadowOf(Looper.getMainLooper()).idle()
        // Keeps a reference to the preloaded ad so it can be put back after its show takes it from
        // loadedAds.
        val ad = loader.loadedAds.getValue("full_home")
        loader.showInterstitial(activity, "full_home", "full_home", false, null) {}
        shadowOf(Looper.getMainLooper()).idle()
        // the same ad pooled again: the SDK refuses a second show
        loader.loadedAds["full_home"] = ad
        var finished = 0
        var dismissed = 0
        loader.showInterstitial(activity, "full_home", "full_home", false, { finished++ }) { dismissed++ }
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("the action runs once", 1, finished)
        assertEquals("one dismiss", 1, dismissed)
    }

    @Test
    fun failedWaterfallEndsAndFreesItsUnit() {
        MobileAds.failLoads = true
        // a screen that is not an AppCompatActivity
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        var finished = 0
        AdManager.getInstance(plain).interstitialLoader.preloadInterstitial(plain, "full_home") { finished++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("the load ends on a plain activity", 1, finished)

        // with a waterfall delay, the screen ends before the next unit is tried
        AdConfigManager.getInstance(plain).getConfig()!!.configs!!.delayWaterfallCall = 1000
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val adManager = AdManager.getInstance(screen.get())
        adManager.interstitialLoader.preloadInterstitial(screen.get(), "full_home") { finished++ }
        var nativeEnded = false
        adManager.nativeLoader.loadNativeByItem(screen.get(), "native_home", object : ResultCallback<NativeAdData> {
            override fun onSuccess(data: NativeAdData) {}
            override fun onError(e: NullPointerException) { nativeEnded = true }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Destroying the screen must end both pending loads: finished reaches 2, and the native
        // callback reports an error.
        screen.pause().stop().destroy()
        assertEquals("the interstitial load ends", 2, finished)
        assertTrue("the native load ends", nativeEnded)
        // Both units are expected to be gone from loadingUnits once their loads have ended.
        assertFalse(adManager.interstitialLoader.loadingUnits.contains("full_home"))
        assertFalse(adManager.nativeLoader.loadingUnits.contains("native_home"))
    }
}
