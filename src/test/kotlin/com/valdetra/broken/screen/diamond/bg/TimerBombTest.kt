/*
 * Drives the app's MainActivity under Robolectric through two flows: the timer bomb, from setting
 * its time to the explosion's sound, timer text and vibration, and the taser and light saber
 * screens, whose touches must play their sounds. The main looper stays paused, so the helpers idle
 * it by hand and poll until the wanted fragment or list row appears. Navigation goes through the
 * activity's navController, and the current screen is read as the navigation host's primary
 * fragment. A sound counts as played when any MediaPlayer the app created had that raw resource as
 * its source. The Koin context is stopped after each test.
 */
package com.valdetra.broken.screen.diamond.bg

import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BombExplosionFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.LightSaberDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TaserGunDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.TimerBombDetailFragment
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Timer bomb list: items open their screen by type; the bomb counts down and explodes. */
@RunWith(RobolectricTestRunner::class)
class TimerBombTest {

    /**
     * Filled by the create listener set in sounds(). A new list comes with each test instance, so
     * played() answers whether the sound was started at any time during this test.
     */
    private val players = CopyOnWriteArrayList<ShadowMediaPlayer>()

    @Before
    fun sounds() {
        // Gives every data source a 60,000 ms duration and no preparation delay, so any source the
        // app sets is known to the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
    }

    @After
    fun stopDi() = stopKoin()

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due in that span. For
     * example, 2_000 runs two seconds of countdown ticks.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each pass idles the looper, checks done, moves virtual time on by 100 ms and sleeps 20 ms of
     * real time. The deadline is in real time, and running out throws with the given label.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Generous: the first screen of a run also pays for loading (and instrumenting) the app's classes.
        val deadline = System.currentTimeMillis() + 150_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            advance(100)
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Null until the navigation host has shown its first destination.
     */
    private fun current(activity: MainActivity): Fragment? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    /** The app's activity, started and shown. */
    private class Screen(val activity: MainActivity) {
        fun onActivity(block: (MainActivity) -> Unit) = block(activity)
    }

    /**
     * setup() takes the activity through create, start, resume and visible.
     */
    private fun launch() = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())

    private fun played(sound: Int) = players.any { it.sourceResId == sound }

    /**
     * Waits until the list has laid out more than position rows. Without that wait,
     * findViewHolderForAdapterPosition would give null and the !! would throw.
     */
    private fun Screen.openItem(position: Int) {
        onActivity { it.navController.navigate(R.id.timerBombListFragment) }
        fun items(activity: MainActivity) = current(activity)?.view?.findViewById<RecyclerView>(R.id.rv_bombs)
        waitFor("the timer bomb list") {
            var count = 0
            onActivity { count = items(it)?.childCount ?: 0 }
            count > position
        }
        onActivity { items(it)!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
    }

    /**
     * Reified, so the is-check tests the real fragment class at runtime.
     */
    private inline fun <reified T : Fragment> Screen.waitForScreen() = waitFor(T::class.java.simpleName) {
        var shown = false
        onActivity { shown = current(it) is T }
        shown
    }

    /**
     * Throws if no screen is shown or the id is not in the current screen's view.
     */
    private fun Screen.view(id: Int): View {
        var view: View? = null
        onActivity { view = current(it)!!.requireView().findViewById(id) }
        return view!!
    }

    /**
     * Sends only ACTION_DOWN, with no UP. x and y are in the view's own coordinates.
     */
    private fun touch(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    }

    @Test
    fun bomb_setTimeAndStart_countsDownWithTicks_thenExplodes() {
        launch().let { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.openItem(0) // "timer_bomb"
            scenario.waitForScreen<TimerBombDetailFragment>()
            scenario.view(R.id.btn_plus).performClick() // 5 s -> 10 s
            scenario.view(R.id.btn_minus).performClick() // back to 5 s
            assertEquals("00:05", (scenario.view(R.id.tv_timer) as TextView).text.toString())
            advance(600) // Start is debounced
            scenario.view(R.id.btn_start).performClick()
            scenario.waitForScreen<BombExplosionFragment>()

            // Two seconds into the five-second countdown, ticks must have played and the explosion
            // must not.
            advance(2_000)
            assertTrue(played(R.raw.bomb_tick))
            assertFalse(played(R.raw.bomb_explosion))
            // Each polling pass moves the clock on by 100 ms, so the countdown reaches its end
            // here.
            waitFor("the explosion") { played(R.raw.bomb_explosion) }
            assertEquals("00:00", (scenario.view(R.id.tv_timer) as TextView).text.toString())
            scenario.onActivity { activity ->
                val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
                assertEquals(20_000L, vibrator.milliseconds)
                // Leaving the explosion stops its vibration.
                activity.onBackPressedDispatcher.onBackPressed()
                assertFalse(vibrator.isVibrating)
            }
        }
    }

    @Test
    fun listItemsOpenByType_theTaserAndTheSaberPlayTheirSounds() {
        launch().let { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.openItem(1) // "taser_gun"
            scenario.waitForScreen<TaserGunDetailFragment>()
            touch(scenario.view(R.id.iv_taser_gun), 10f, 10f)
            assertTrue(played(R.raw.sound_electric_taser_gun))

            // Back to the list, which openItem then navigates to again.
            scenario.onActivity { it.navController.popBackStack() }
            scenario.openItem(2) // "light_saber"
            scenario.waitForScreen<LightSaberDetailFragment>()
            val hilt = scenario.view(R.id.iv_hilt)
            // 0.9 times the hilt's top, in the parent's coordinates. For example, a hilt at y =
            // 1000 is touched at 900.
            touch(hilt.parent as View, 10f, hilt.y * 0.9f) // on the screen, just above the hilt
            assertTrue(played(R.raw.lightning_sound))
        }
    }
}
