package app.ads

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ads.config.AdConfigManager
import com.google.android.gms.ads.MobileAds
import com.valdetra.broken.screen.diamond.bg.R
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

/** A full-screen native ad shown through its presenter: close button after 3 s, closed at 15 s, then the action. */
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

    @Test
    fun fullscreenNativeAdClosesThenTheActionRuns() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adManager = AdManager.getInstance(activity)
        adManager.nativeLoader.loadNativeWithCallback(activity, null, "native_home", null)
        idle(500)
        var ran = false
        adManager.interstitialLoader.showNativeInterstitial(activity, "native_home", { ran = true }) {}
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenNativeActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(FullscreenNativeActivity::class.java, intent).setup().get()
        idle(2900)
        val close = screen.findViewById<View>(R.id.imageClose)
        assertFalse("no close button before 3 s", close.visibility == View.VISIBLE)
        idle(200)
        assertTrue("close button after 3 s", close.visibility == View.VISIBLE)
        assertFalse(ran)
        idle(12000)
        assertTrue("closed at 15 s", screen.isFinishing)
        assertTrue("the action runs after the ad", ran)
    }
}
