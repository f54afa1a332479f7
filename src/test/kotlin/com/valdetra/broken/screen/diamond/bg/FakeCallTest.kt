/*
 * Exercises the fake call feature through MainActivity's navigation under Robolectric, stopping
 * Koin after each test. The helpers poll the shown fragment and the callers adapter's list while
 * running the main looper, since screens and list contents arrive through queued work. The call
 * helpers must run in order: ring picks Santa Claus, answer accepts on the waiting screen, and
 * endIn3s ends the call and reads its time from that same screen's end panel. The caller's video
 * is served either by AssetServer or by a local HttpServer, reached through the asset_base_url
 * remote-config default.
 */
package com.valdetra.broken.screen.diamond.bg

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.adapters.CallModelAdapter
import app.backgroundpicker.DiscardChangesDialog
import app.effects.VideoPlayerController
import com.sun.net.httpserver.HttpServer
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FakeCallListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import remote.ApiService
import remote.AssetServer

/** Fake call: callers list (remote + saved), add a caller, ring → answer → end with the call's time. */
@RunWith(RobolectricTestRunner::class)
class FakeCallTest {

    @After
    fun stopDi() = stopKoin()

    /**
     * Read on each use, so it always gives the current test's Application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Up to 200 polls with 50 ms sleeps between them, about 10 s of wall clock; each poll runs due
     * looper tasks first, then checks the condition on the activity.
     */
    private fun waitFor(scenario: ActivityScenario<MainActivity>, done: (MainActivity) -> Boolean) {
        repeat(200) {
            idle()
            var ok = false
            scenario.onActivity { ok = done(it) }
            if (ok) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * Names in the adapter's current submitted list, read from rv_fake_call on whatever fragment
     * is shown; the cast fails if another screen is up.
     */
    private fun names(activity: MainActivity): List<String> {
        val adapter = current(activity).requireView().findViewById<RecyclerView>(R.id.rv_fake_call).adapter as CallModelAdapter
        return adapter.currentList.map { it.name }
    }

    private fun openList(scenario: ActivityScenario<MainActivity>) {
        idle()
        scenario.onActivity { it.navController.navigate(R.id.fakeCallListFragment) }
        // Three names are the empty-named first entry plus the two remote callers; fewer means the
        // remote callers have not arrived yet.
        waitFor(scenario) { current(it) is FakeCallListFragment && names(it).size >= 3 }
    }

    /**
     * Clicks the view with the given id inside the fragment shown now.
     */
    private fun click(activity: MainActivity, id: Int) = current(activity).requireView().findViewById<View>(id).performClick()

    /**
     * The row must already be laid out, or the view-holder lookup fails on !!.
     */
    private fun clickTile(activity: MainActivity, position: Int) {
        val recycler = current(activity).requireView().findViewById<RecyclerView>(R.id.rv_fake_call)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun addedCallerIsSavedAndListedBesideTheRemoteOnes_emptyNameRefused() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openList(scenario)
            // Position 0 has an empty name, and clicking it opens the add screen.
            scenario.onActivity { assertEquals(listOf("", "Santa Claus", "Police"), names(it)) }
            scenario.onActivity { clickTile(it, 0) }
            waitFor(scenario) { current(it) is AddNewCallModelFragment }

            // Save with an empty name: refused with its toast, the screen stays.
            scenario.onActivity { click(it, R.id.btn_save) }
            idle()
            scenario.onActivity { assertTrue(current(it) is AddNewCallModelFragment) }
            // The refusal is checked by its toast text, taken from the string resource.
            val refused = app.getString(R.string.add_call_model_empty_name)
            assertEquals(refused, ShadowToast.getTextOfLatestToast())

            scenario.onActivity {
                current(it).requireView().findViewById<EditText>(R.id.edt_name).setText("Mom")
                click(it, R.id.btn_save)
            }
            // A saved caller is listed after the empty first entry and before the remote callers.
            waitFor(scenario) { current(it) is FakeCallListFragment && names(it) == listOf("", "Mom", "Santa Claus", "Police") }
        }
    }

    @Test
    fun leavingWithChangesAsksToDiscard() = discardAfterBack(recreate = false)

    @Test
    fun theDiscardDialogOutlivesItsActivity() = discardAfterBack(recreate = true)

    /**
     * Types a name, presses back and discards through the dialog's negative button; with recreate
     * the activity is rebuilt first, so the dialog clicked is the one the system made again.
     */
    private fun discardAfterBack(recreate: Boolean) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openList(scenario)
            scenario.onActivity { clickTile(it, 0) }
            waitFor(scenario) { current(it) is AddNewCallModelFragment }
            scenario.onActivity {
                current(it).requireView().findViewById<EditText>(R.id.edt_name).setText("Dad")
                it.onBackPressedDispatcher.onBackPressed()
            }
            var dialog: DiscardChangesDialog? = null
            fun shown() = waitFor(scenario) {
                // The dialog is a child of the add screen; it counts as shown once its binding is
                // set, so its buttons can be reached.
                dialog = current(it).childFragmentManager.fragments.filterIsInstance<DiscardChangesDialog>().firstOrNull()
                dialog?.binding != null
            }
            shown()
            if (recreate) {
                // As after a rotation: the system makes the shown dialog again.
                scenario.recreate()
                // Looks the dialog up again, since the earlier reference belongs to the destroyed
                // activity.
                shown()
            }
            scenario.onActivity { dialog!!.binding!!.negativeButton.performClick() }
            waitFor(scenario) { current(it) is FakeCallListFragment }
            // Still three names, because discarding saved nothing.
            scenario.onActivity { assertEquals(3, names(it).size) }
        }
    }

    /** Santa Claus (a remote caller) rings for 2 s. */
    private fun ring(scenario: ActivityScenario<MainActivity>) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openList(scenario)
        // Position 1 is Santa Claus, the first remote caller.
        scenario.onActivity { clickTile(it, 1) }
        waitFor(scenario) { current(it) is WaitingForListenFragment }
        // It rings on even seconds of its 30 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun answer(scenario: ActivityScenario<MainActivity>) {
        // Accepting replaces the waiting screen with InCallFragment.
        scenario.onActivity { click(it, R.id.btn_accept) }
        waitFor(scenario) { current(it) is InCallFragment }
    }

    /** Ends the call 3 s on: the end screen's call time. */
    private fun endIn3s(scenario: ActivityScenario<MainActivity>): String {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        scenario.onActivity { click(it, R.id.btn_end_call) }
        // The end panel is shown on WaitingForListenFragment again, so the wait is for that
        // fragment, and cst_end_call must then be visible.
        waitFor(scenario) { current(it) is WaitingForListenFragment }
        var time = ""
        scenario.onActivity { activity ->
            val view = current(activity).requireView()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cst_end_call).visibility)
            time = view.findViewById<TextView>(R.id.tv_time_call).text.toString()
        }
        return time
    }

    /**
     * Read when the test instance is built; AssetServer.folder holds the video file that the
     * server serves.
     */
    private val served = File(AssetServer.folder, "call_santa.mp4").readBytes()

    /**
     * Where the app is expected to store the caller's downloaded video under its files dir.
     */
    private val video get() = File(app.filesDir, "PD/Video/call_santa.mp4")

    /**
     * Looked up from Koin on every read, so it gives whichever player the controller holds now, or
     * null.
     */
    private val player get() = GlobalContext.get().get<VideoPlayerController>().player

    @Test
    fun callRings_answerOpensInCallAndDownloadsItsVideo_endShowsItsTime() {
        // The caller's video comes from the asset server (stubs/) on the first call.
        val assets = AssetServer.start()
        // Points the remote-config default for asset_base_url at the started server before the app
        // is launched.
        ApiService().getRemoteConfig().setDefaultsAsync(mapOf("asset_base_url" to assets.baseUrl))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            ring(scenario)
            scenario.onActivity { activity ->
                val view = current(activity).requireView()
                assertEquals("Santa Claus", view.findViewById<TextView>(R.id.tv_name).text.toString())
                assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cst_incoming_call).visibility)
                assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
            }

            answer(scenario)
            // The download is done when the file exists with exactly the served bytes; only then
            // is the server stopped.
            waitFor(scenario) { video.exists() && video.readBytes().contentEquals(served) }
            assets.stop()
            val time = endIn3s(scenario)
            // Any time from 00:01 to 00:09 passes, and the time itself is the failure message.
            assertTrue(time, Regex("00:0[1-9]").matches(time))
            scenario.onActivity { click(it, R.id.btn_return) }
            waitFor(scenario) { current(it) is FakeCallListFragment }
        }
    }

    @Test
    fun leftAndBackWhileTheVideoDownloads_theCallTimeCountsOnce() {
        val download = CountDownLatch(1)
        // Port 0 lets the system pick a free port, which is read back below from host.address.
        val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        host.createContext("/") { exchange ->
            download.await()
            exchange.sendResponseHeaders(200, served.size.toLong())
            exchange.responseBody.use { it.write(served) }
        }
        host.start()
        ApiService().getRemoteConfig().setDefaultsAsync(mapOf("asset_base_url" to "http://127.0.0.1:${host.address.port}/"))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            ring(scenario)
            answer(scenario)
            // CREATED and then RESUMED stop and resume the activity with the call screen still in
            // place.
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            // Lets the held response through only after the resume.
            download.countDown()
            waitFor(scenario) { player != null }
            // The first second of the restart, that of the video's start, then 3 s.
            assertEquals("00:05", endIn3s(scenario))
        }
        // Stopped with no delay once the scenario has closed.
        host.stop(0)
    }

    @Test
    fun aRecreatedCallScreen_releasesThePlayerOfTheOldOne() {
        // A valid video is put in place before the call, so no download is needed.
        video.apply { parentFile!!.mkdirs() }.writeBytes(served)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            ring(scenario)
            answer(scenario)
            // The first call screen's player, kept to compare by identity.
            val first = player!!
            scenario.recreate()
            // A different instance from Koin means the new screen has made its own player.
            waitFor(scenario) { current(it) is InCallFragment && player !== first }
            assertTrue(first.isReleased)
        }
    }

    @Test
    fun aVideoThatWillNotPlay_showsItsReplacementPlayer() {
        // Text stands in for video data, so the player fails on it.
        video.apply { parentFile!!.mkdirs() }.writeText("not a video")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            ring(scenario)
            answer(scenario)
            // The file fails at once; a new player, paused, takes its place. The player's thread
            // looks for the failure on the looper's clock, so the clock moves on while this waits.
            waitFor(scenario) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                player?.playWhenReady == false
            }
            // The screen's PlayerView must show the same instance that the controller now holds.
            scenario.onActivity { assertSame(player, current(it).requireView().findViewById<PlayerView>(R.id.vv_background).player) }
        }
    }

    @Test
    fun aCameraThatWillNotStart_saysNoCameraFound() {
        // CameraX starts once a process: afresh here, on a phone that reports a front camera but
        // can open none, so the camera provider fails.
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            ring(scenario)
            answer(scenario)
            // The camera library tries again for some seconds (of the clock) before it gives up.
            val noCamera = app.getString(R.string.camera_detect_err_msg)
            // Up to 60 rounds; each round that has not yet seen the toast moves the clock 250 ms
            // and sleeps 100 ms, so at most 15 s of clock pass, and once the toast shows the
            // remaining rounds do nothing.
            repeat(60) {
                if (ShadowToast.getTextOfLatestToast() != noCamera) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                    Thread.sleep(100)
                }
            }
            assertEquals(noCamera, ShadowToast.getTextOfLatestToast())
        }
    }
}
