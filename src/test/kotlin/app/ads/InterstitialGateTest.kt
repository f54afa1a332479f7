package app.ads

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ads.config.AdConfigManager
import app.navigation.showAdThen
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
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
        activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
        var ran = false
        fragment.showAdThen(activity, "full_home") { ran = true }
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
        assertTrue("the second action runs too", runGate())
        assertEquals("only the first interstitial shown", 1, MobileAds.shownCount)
    }

    @Test
    fun actionRunsWhenNoAdLoads() {
        MobileAds.failLoads = true
        assertTrue("the action runs without an ad", runGate())
        assertEquals("no interstitial shown", 0, MobileAds.shownCount)
    }
}
