/*
 * Drives the gun sounds feature through MainActivity under Robolectric on a faked device: each
 * MediaPlayer is captured, a camera with a flash reports torch changes into a list, and an
 * accelerometer is registered for shake events. openTheAkm navigates to the gun list and opens its
 * first entry, and touch then sends raw touch actions to that screen's blink_view. One test checks
 * a single shot's sound, torch and vibration, then a shot from a shake; the other counts the shots
 * auto mode fires for a quick double press.
 */
package com.valdetra.broken.screen.diamond.bg

import android.app.Application
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.GunDetailFragment
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor

/** Gun sounds: list → gun → a touch shoots (sound, torch, vibration); shake mode shoots on a shake. */
@RunWith(RobolectricTestRunner::class)
class GunSoundsTest {

    /**
     * Every shadow player made during a test; it is cleared mid-test so later checks see only new
     * players.
     */
    private val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
    /**
     * Each torch state the camera reports, in order; true means the torch was turned on.
     */
    private val torch = CopyOnWriteArrayList<Boolean>()
    /**
     * Set in devices() and used to build the shake event.
     */
    private lateinit var accelerometer: Sensor

    @Before
    fun devices() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The flash feature, camera 0 with FLASH_INFO_AVAILABLE and the torch callback make the
        // torch observable: each change lands in torch.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val cameras = app.getSystemService(CameraManager::class.java)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameras).addCamera("0", characteristics)
        // A null handler delivers callbacks on the calling thread's looper, here the main one.
        cameras.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) { torch.add(enabled) }
        }, null)
        // Registered with the sensor manager so it can be found and sent events.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(accelerometer)
    }

    @After
    fun stopDi() = stopKoin()

    private fun waitFor(what: String, done: () -> Boolean) {
        // Generous: the first screen of a run also pays for loading (and instrumenting) the app's classes.
        val deadline = System.currentTimeMillis() + 150_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Unlike a plain idle, each poll also moves the clock 100 ms, so delayed tasks come
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Null until navigation has shown a fragment.
     */
    private fun current(activity: MainActivity): Fragment? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    /**
     * Counts only players with the given sound that were started, not merely created.
     */
    private fun played(sound: Int) = players.any { it.sourceResId == sound && it.state == ShadowMediaPlayer.State.STARTED }

    /** Opens the first gun of the list, the AKM (type ak47, 120 ms between shots). */
    private fun openTheAkm(scenario: ActivityScenario<MainActivity>) {
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { it.navController.navigate(R.id.gunListFragment) }
        fun guns(activity: MainActivity) = current(activity)?.view?.findViewById<RecyclerView>(R.id.rv_guns)
        // The list is ready once its recycler has at least one child.
        waitFor("the gun list") {
            var count = 0
            scenario.onActivity { count = guns(it)?.childCount ?: 0 }
            count > 0
        }
        scenario.onActivity { guns(it)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        waitFor("the gun detail") {
            var shown = false
            scenario.onActivity { shown = current(it) is GunDetailFragment }
            shown
        }
    }

    /**
     * Every action is dispatched at (100, 100) on blink_view with the same event time, so a run of
     * actions arrives as one instant.
     */
    private fun touch(activity: MainActivity, vararg actions: Int) {
        val touchArea = current(activity)!!.requireView().findViewById<View>(R.id.blink_view)
        val now = SystemClock.uptimeMillis()
        actions.forEach { touchArea.dispatchTouchEvent(MotionEvent.obtain(now, now, it, 100f, 100f, 0)) }
    }

    @Test
    fun gunList_opensTheGun_whoseShotSoundsFlashesAndVibrates_andShakeModeShootsOnAShake() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openTheAkm(scenario)
            scenario.onActivity { touch(it, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP) }
            // Torch changes come through the callback, so the test polls for them; the sound and
            // the 200 ms vibration are then checked at once.
            waitFor("the torch") { torch.contains(true) }
            assertTrue(played(R.raw.sound_gun_akm))
            scenario.onActivity { activity ->
                assertEquals(200L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)
            }

            // Drops the touch shot's players, so the shake check can only pass on a new one.
            players.clear()
            scenario.onActivity { activity ->
                current(activity)!!.requireView().findViewById<View>(R.id.buttonShake).performClick()
                val sensors = activity.getSystemService(SensorManager::class.java)
                // An event of 30 on each axis, delivered to every listener registered on the
                // sensor manager.
                shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 30f, 30f)).build()
                )
            }
            waitFor("the shake shot") { played(R.raw.sound_gun_akm) }
        }
    }

    @Test
    fun autoMode_pressedAgainWithinAShot_firesAtItsOwnRate() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openTheAkm(scenario)
            scenario.onActivity {
                // Auto mode is switched on before the players are cleared, so any sound it plays
                // is not counted.
                current(it)!!.requireView().findViewById<View>(R.id.buttonAuto).performClick()
                players.clear()
                // Pressed, released and pressed again at once, then held for one shot's time.
                touch(it, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN)
                // The release is posted 130 ms ahead on the looper clock, just past the 120 ms
                // between shots.
                Handler(Looper.getMainLooper()).postDelayed({ touch(it, MotionEvent.ACTION_UP) }, 130)
            }
            // One second of clock runs the posted release and any shots that come due before it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A shot for each press, and one 120 ms on.
            assertEquals(3, players.count { it.sourceResId == R.raw.sound_gun_akm })
        }
    }
}
