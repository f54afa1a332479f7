package com.valdetra.broken.screen.diamond.bg

import android.Manifest
import android.app.Application
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.adapters.CallModelAdapter
import app.backgroundpicker.DiscardChangesDialog
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.AddNewCallModelFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FakeCallListFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.InCallFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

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

    private fun names(activity: MainActivity): List<String> {
        val adapter = current(activity).requireView().findViewById<RecyclerView>(R.id.rv_fake_call).adapter as CallModelAdapter
        return adapter.currentList.map { it.name }
    }

    private fun openList(scenario: ActivityScenario<MainActivity>) {
        idle()
        scenario.onActivity { it.navController.navigate(R.id.fakeCallListFragment) }
        waitFor(scenario) { current(it) is FakeCallListFragment && names(it).size >= 3 }
    }

    private fun click(activity: MainActivity, id: Int) = current(activity).requireView().findViewById<View>(id).performClick()

    private fun clickTile(activity: MainActivity, position: Int) {
        val recycler = current(activity).requireView().findViewById<RecyclerView>(R.id.rv_fake_call)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun addedCallerIsSavedAndListedBesideTheRemoteOnes_emptyNameRefused() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openList(scenario)
            scenario.onActivity { assertEquals(listOf("", "Santa Claus", "Police"), names(it)) }
            scenario.onActivity { clickTile(it, 0) }
            waitFor(scenario) { current(it) is AddNewCallModelFragment }

            // Save with an empty name: refused with its toast, the screen stays.
            scenario.onActivity { click(it, R.id.btn_save) }
            idle()
            scenario.onActivity { assertTrue(current(it) is AddNewCallModelFragment) }
            val refused = ApplicationProvider.getApplicationContext<Application>().getString(R.string.add_call_model_empty_name)
            assertEquals(refused, ShadowToast.getTextOfLatestToast())

            scenario.onActivity {
                current(it).requireView().findViewById<EditText>(R.id.edt_name).setText("Mom")
                click(it, R.id.btn_save)
            }
            waitFor(scenario) { current(it) is FakeCallListFragment && names(it) == listOf("", "Mom", "Santa Claus", "Police") }
        }
    }

    @Test
    fun leavingWithChangesAsksToDiscard() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openList(scenario)
            scenario.onActivity { clickTile(it, 0) }
            waitFor(scenario) { current(it) is AddNewCallModelFragment }
            scenario.onActivity {
                current(it).requireView().findViewById<EditText>(R.id.edt_name).setText("Dad")
                it.onBackPressedDispatcher.onBackPressed()
            }
            var dialog: DiscardChangesDialog? = null
            waitFor(scenario) {
                dialog = current(it).childFragmentManager.fragments.filterIsInstance<DiscardChangesDialog>().firstOrNull()
                dialog != null
            }
            scenario.onActivity { dialog!!.binding!!.negativeButton.performClick() }
            waitFor(scenario) { current(it) is FakeCallListFragment }
            scenario.onActivity { assertEquals(3, names(it).size) }
        }
    }

    @Test
    fun callRings_answerOpensInCallAndDownloadsItsVideo_endShowsItsTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The caller's video comes from the asset server (stubs/) on the first call.
        val assets = AssetServer.start()
        ApiService().getRemoteConfig().setDefaultsAsync(mapOf("asset_base_url" to assets.baseUrl))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openList(scenario)
            scenario.onActivity { clickTile(it, 1) }
            waitFor(scenario) { current(it) is WaitingForListenFragment }
            // It rings on even seconds of its 30 s countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            scenario.onActivity { activity ->
                val view = current(activity).requireView()
                assertEquals("Santa Claus", view.findViewById<TextView>(R.id.tv_name).text.toString())
                assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cst_incoming_call).visibility)
                assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
            }

            scenario.onActivity { click(it, R.id.btn_accept) }
            waitFor(scenario) { current(it) is InCallFragment }
            val video = File(app.filesDir, "PD/Video/call_santa.mp4")
            val served = File(AssetServer.folder, "call_santa.mp4").readBytes()
            waitFor(scenario) { video.exists() && video.readBytes().contentEquals(served) }
            assets.stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            scenario.onActivity { click(it, R.id.btn_end_call) }
            waitFor(scenario) { current(it) is WaitingForListenFragment }
            scenario.onActivity { activity ->
                val view = current(activity).requireView()
                assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cst_end_call).visibility)
                val time = view.findViewById<TextView>(R.id.tv_time_call).text.toString()
                assertTrue(time, Regex("00:0[1-9]").matches(time))
                click(activity, R.id.btn_return)
            }
            waitFor(scenario) { current(it) is FakeCallListFragment }
        }
    }
}
