/*
 * Drives the electric and fire touch feature under Robolectric, capturing every MediaPlayer the
 * app creates through its shadow so a test can check which raw sound was loaded. The first test
 * walks MainActivity's navigation from home to the effect list and then the detail screen, and
 * reads the Intent handed to TransparentActivity. It polls with waitFor because rows and fragments
 * appear only after the main looper runs queued work. The other two tests start
 * TransparentActivity directly with hand-built extras and check what it draws, which sound it
 * loads and when it finishes, moving only the looper's clock.
 */
package com.valdetra.broken.screen.diamond.bg

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valdetra.broken.screen.diamond.bg.data.model.Feature
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.activity.TransparentActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.ElectricFireListFragment
import com.valdetra.broken.screen.diamond.bg.ui.widget.DefaultSpinner
import com.valdetra.broken.screen.diamond.bg.ui.widget.ElectricView
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Electric and fire touch: list → detail → Start plays the effect in TransparentActivity. */
@RunWith(RobolectricTestRunner::class)
class ElectricFireTest {

    /**
     * Every shadow player the app creates during a test, in creation order; played() searches it
     * by source resource.
     */
    private val players = CopyOnWriteArrayList<ShadowMediaPlayer>()

    @Before
    fun sounds() {
        // Gives every source media info, 60 000 ms long, so prepare and start succeed on the
        // shadow player without real audio data.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
    }

    /**
     * Stops the global Koin context after every test, so the next test's start finds none running.
     */
    @After
    fun stopDi() = stopKoin()

    /**
     * True once any player has been created for the raw resource, whether or not it was started.
     */
    private fun played(sound: Int) = players.any { it.sourceResId == sound }

    /**
     * Sends only an ACTION_DOWN at (x, y) in the view's coordinates, with event time and down time
     * both now; no UP follows.
     */
    private fun touch(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment the NavHostFragment shows now; fails with a null error if navigation has not
     * shown one yet.
     */
    private fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Idles the main looper (where Glide and Rx deliver) until [done]; the first screen of a run is slow. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is 150 s of wall clock; the sleep between polls lets work on other threads
        // move on while the main looper is paused.
        val deadline = System.currentTimeMillis() + 150_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun pickedEffectAndTime_startTransparentActivityWithThem() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            // Home's electric/fire tile opens the list (debounced tiles ignore taps in the clock's first 500 ms).
            scenario.onActivity { it.navController.navigate(R.id.homeFragment) }
            // Row position of the tile, taken from the order of Feature.toListCheckFakeCall(),
            // which the test treats as the home list's adapter order.
            val tile = Feature.toListCheckFakeCall().indexOf(Feature.ELECTRIC_FIRE_TOUCH)
            fun features(activity: MainActivity) = current(activity).view?.findViewById<RecyclerView>(R.id.rvFeatures)
            // Scrolls the tile into range on each pass, since a view holder exists only for a
            // bound, laid-out row.
            waitFor {
                var row: View? = null
                scenario.onActivity { activity ->
                    features(activity)?.let { it.scrollToPosition(tile); row = it.findViewHolderForAdapterPosition(tile)?.itemView }
                }
                row != null
            }
            // Moves the looper clock a full second on, so the click below comes after the tiles'
            // debounce window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            scenario.onActivity { features(it)!!.findViewHolderForAdapterPosition(tile)!!.itemView.performClick() }
            // The list is ready when the shown fragment is ElectricFireListFragment and its
            // recycler has laid out at least one row.
            waitFor {
                var laidOut = false
                scenario.onActivity { activity ->
                    val list = current(activity) as? ElectricFireListFragment ?: return@onActivity
                    laidOut = list.requireView().findViewById<RecyclerView>(R.id.rvElectric).childCount > 0
                }
                laidOut
            }
            // The defaults list the effect with id 1 (azure sparks) first.
            scenario.onActivity { activity ->
                val recycler = current(activity).requireView().findViewById<RecyclerView>(R.id.rvElectric)
                recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            }
            waitFor {
                var shown = false
                scenario.onActivity { shown = current(it) is ElectricFireDetailFragment }
                shown
            }
            scenario.onActivity { activity ->
                val view = current(activity).requireView()
                view.findViewById<DefaultSpinner>(R.id.spTimerValue).setSelectionChange(1) // 5 s
            }
            // Runs the work queued by the selection change before Start is pressed.
            idle()
            scenario.onActivity { activity ->
                current(activity).requireView().findViewById<View>(R.id.btn_start).performClick()
            }
            var started: Intent? = null
            waitFor {
                // nextStartedActivity hands each started Intent out only once, so the first one
                // seen is kept rather than overwritten by a later null.
                scenario.onActivity { started = started ?: shadowOf(it).nextStartedActivity }
                started != null
            }
            val intent = started!!
            assertEquals(TransparentActivity::class.java.name, intent.component!!.className)
            // The extras carry the picked effect's id, the timer in ms (5 s as 5000) and the
            // effect's asset path.
            assertEquals(1, intent.getIntExtra("electric_color", -1))
            assertEquals(5000L, intent.getLongExtra("time_stop", -1))
            assertEquals("electric/azure.gif", intent.getStringExtra("url_fire"))
        }
    }

    @Test
    fun electricMode_drawsTheColour_andFinishesAfterTimeStop() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(context, TransparentActivity::class.java)
            .putExtra("electric_color", 5).putExtra("time_stop", 5000L).putExtra("url_fire", "electric/red.gif")
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        val controller = Robolectric.buildActivity(TransparentActivity::class.java, intent).setup()
        val activity = controller.get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // In electric mode the content's first child is expected to be the ElectricView.
        val sparks = content.getChildAt(0) as ElectricView
        // electric_color 5 is expected to resolve to the red colour resource.
        assertEquals(ContextCompat.getColor(context, R.color.red), sparks.colorPaint)
        touch(sparks, 300f, 300f)
        assertTrue(played(R.raw.electric_sound))

        // The first 4000 ms of clock stay short of time_stop (5000), and the next 1500 bring it to
        // 5500, past it; so the finish must be timed from time_stop, not run at once or much
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fireMode_showsFireWhereTouched() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Built with a fire asset path; the test expects fire mode here rather than the
        // ElectricView.
        val intent = Intent(context, TransparentActivity::class.java)
            .putExtra("electric_color", 0).putExtra("time_stop", 0L).putExtra("url_fire", "fire/fire.gif")
        val activity = Robolectric.buildActivity(TransparentActivity::class.java, intent).setup().get()
        val container = activity.findViewById<ViewGroup>(R.id.activity_transparent)
        // The touch goes to the window's decor view rather than to a child, as a screen tap would.
        touch(activity.window.decorView, 500f, 800f)
        // Each touch is expected to add one ImageView to the container.
        assertEquals(1, container.childCount)
        val fire = container.getChildAt(0) as ImageView
        // For a touch at (500, 800) the image sits at (300, 600), 200 px left of and above the
        // touch point.
        assertEquals(300f, fire.x)
        assertEquals(600f, fire.y)
        assertTrue(played(R.raw.fire_sound))
        // With time_stop 0 the activity is still open right after the touch.
        assertFalse(activity.isFinishing)
    }
}
