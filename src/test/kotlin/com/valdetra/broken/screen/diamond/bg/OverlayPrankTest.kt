/*
 * Drives the crack and bug overlay pranks through MainActivity under Robolectric and checks the
 * intents that reach OverlayService and PermissionService. Each test sets overlay permission
 * through ShadowSettings. Started services and activities are read by draining Robolectric's
 * queues, so each drain consumes what it returns. The services are then built with
 * Robolectric.buildService from the captured intent, and their crackShown, overlayViews and
 * bugInsect are checked directly. Screens are reached through the activity's navController, the
 * fragment on screen is the nav host's primary navigation fragment, and waitFor polls the main
 * looper between steps.
 */
package com.valdetra.broken.screen.diamond.bg

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.backgroundpicker.RequestPermissionDialog
import app.data.AppPreferences
import app.screen.CrackDetailFragmentArgs
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect
import com.valdetra.broken.screen.diamond.bg.data.model.CrackMode
import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen
import com.valdetra.broken.screen.diamond.bg.service.OverlayService
import com.valdetra.broken.screen.diamond.bg.service.PermissionService
import com.valdetra.broken.screen.diamond.bg.ui.activity.GuideInformationActivity
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.BugInsectDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.CrackDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.widget.DefaultSpinner
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** Crack screen and bugs on screen: list → detail → Start → OverlayService, the permission path, the remove switches. */
@RunWith(RobolectricTestRunner::class)
class OverlayPrankTest {

    /**
     * A getter, so each access reads the current test's Application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Stops the global Koin context so the next test's Application can start it afresh.
     */
    @After
    fun stopDi() = stopKoin()

    /**
     * Runs the tasks already due on the main looper without moving its clock; delayed work needs
     * idleFor, as used further down.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment on screen; the !! fails if navigation has not yet produced a primary fragment.
     */
    private fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * 200 rounds with 50 ms sleeps, about 10 s of wall time, before giving up.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Opens [destination], waits for a laid-out row of [list] and taps row [row]. */
    private fun pickFromList(scenario: ActivityScenario<MainActivity>, destination: Int, list: Int, row: Int) {
        // navigate runs inside onActivity because the NavController has to be used on the main
        // thread.
        scenario.onActivity { it.navController.navigate(destination) }
        waitFor {
            var rows = 0
            // childCount counts only laid-out rows, and a missing view or list counts as 0; the
            // wait ends once row is within them, so row 1 needs at least 2 rows.
            scenario.onActivity { rows = current(it).view?.findViewById<RecyclerView>(list)?.childCount ?: 0 }
            rows > row
        }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which the
        // wait above guards against.
        scenario.onActivity {
            current(it).requireView().findViewById<RecyclerView>(list)
                .findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        }
    }

    /**
     * Each nextStartedService call removes one intent, and the sequence stops at the first null,
     * so one call returns and clears everything started since the previous drain.
     */
    private fun startedServices(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedService }.toList()

    /**
     * Same draining for started activities: a second call right after returns an empty list.
     */
    private fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * Makes ActivityManager's running services list hold OverlayService alone, for code that
     * checks whether the overlay is running.
     */
    private fun overlayRunning() {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, OverlayService::class.java)
        }))
    }

    @Test
    fun crackFromList_startWithPermission_runsOverlayWithThatCrackOnTouch() {
        // With overlay permission granted, Start goes straight to the service without the
        // permission dialog.
        ShadowSettings.setCanDrawOverlays(true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // Picks the second row of the crack list; the assertion below expects that crack's id
            // to be 1.
            pickFromList(scenario, R.id.crackListFragment, R.id.rvCrackScreen, 1)
            waitFor { current(activity) is CrackDetailFragment }
            // Choosing llTouch is what makes the intent carry CrackMode.TOUCH.
            current(activity).requireView().findViewById<View>(R.id.llTouch).performClick()
            current(activity).requireView().findViewById<View>(R.id.btnStartPrank).performClick()
            var intent: Intent? = null
            waitFor {
                // Keeps the first match, because each drain empties the queue; reassigning on a
                // later round would replace a found intent with null from an empty drain.
                intent = intent ?: startedServices().firstOrNull { it.component?.className == OverlayService::class.java.name }
                intent != null
            }
            assertEquals(1, intent!!.getParcelableExtra<CrackScreen>("screen")!!.id)
            assertEquals(CrackMode.TOUCH, intent!!.getParcelableExtra<CrackMode>("extra_crack_mode"))
            // The activity is expected to finish itself once it has started the service.
            assertTrue(activity.isFinishing)

            // The service waits for a touch anywhere, then draws the crack.
            val service = Robolectric.buildService(OverlayService::class.java, intent).create().startCommand(0, 1).get()
            // Nothing is drawn until a touch arrives.
            assertFalse(service.crackShown)
            val now = SystemClock.uptimeMillis()
            // An ACTION_OUTSIDE event, the kind a window watching outside touches gets for a touch
            // elsewhere, is dispatched to the single overlay view.
            service.overlayViews.single().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
            assertTrue(service.crackShown)
            // The crack is drawn without a second overlay view being added.
            assertEquals(1, service.overlayViews.size)
        }
    }

    @Test
    fun crackStartWithoutPermission_asksForIt_andComesBackOnceGranted() {
        // Without permission, Start must ask for it and not start OverlayService.
        ShadowSettings.setCanDrawOverlays(false)
        val crack = CrackScreen(1, "Broken glass", "crack/preview_crack_1.png", "crack/crack_1.png")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // Navigates straight to the detail with the crack as a safe-args bundle, skipping the
            // list.
            activity.navController.navigate(R.id.crackDetailFragment, CrackDetailFragmentArgs(crack).toBundle())
            waitFor { (current(activity) as? CrackDetailFragment)?.view != null }
            val detail = current(activity)
            detail.requireView().findViewById<View>(R.id.btnStartPrank).performClick()
            var dialog: RequestPermissionDialog? = null
            waitFor {
                // The dialog is a child of the detail fragment; its view exists only once it is
                // shown.
                dialog = detail.childFragmentManager.fragments.filterIsInstance<RequestPermissionDialog>().firstOrNull()
                dialog?.view != null
            }
            assertNull(startedServices().firstOrNull { it.component?.className == OverlayService::class.java.name })

            dialog!!.requireView().findViewById<View>(R.id.tvOk).performClick()
            // OK opens the system overlay settings and starts PermissionService carrying the crack
            // to come back to.
            assertTrue(startedActivities().any { it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION })
            val watcher = startedServices().single { it.component?.className == PermissionService::class.java.name }
            assertEquals(crack, watcher.getParcelableExtra<CrackScreen>("extra_crack_screen_permission"))
            // 600 ms of looper time lets delayed work run; the guide activity is only expected
            // after it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertTrue(startedActivities().any { it.component?.className == GuideInformationActivity::class.java.name })

            // Granted in the settings screen: the watcher brings the app back to this crack.
            val service = Robolectric.buildService(PermissionService::class.java, watcher).create().startCommand(0, 1).get()
            // Permission is granted only after the service has started, so the service has to
            // notice the change while it runs.
            ShadowSettings.setCanDrawOverlays(true)
            // Moving the clock 600 ms lets the service's delayed work run and see the grant.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            val back = startedActivities().single { it.component?.className == MainActivity::class.java.name }
            assertTrue(back.getBooleanExtra("action_to_crack_screen_details", false))
            assertEquals(crack, back.getParcelableExtra<CrackScreen>("extra_crack_screen_permission"))
            // The watcher stops itself once it has brought the app back.
            assertTrue(shadowOf(service).isStoppedBySelf)
        }
    }

    @Test
    fun crackListSwitch_removesTheRunningCrack() {
        ShadowSettings.setCanDrawOverlays(true)
        overlayRunning()
        // service_crack_key true marks the running overlay as a crack, and the bug test sets it
        // false, so each list screen shows its own remove row.
        app.getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean("service_crack_key", true).commit()
        assertSwitchStopsOverlay(R.id.crackListFragment, R.id.llRemoveCrack, R.id.switchRemoveCrack)
    }

    @Test
    fun bugListSwitch_removesTheRunningBugs() {
        ShadowSettings.setCanDrawOverlays(true)
        overlayRunning()
        app.getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean("service_crack_key", false).commit()
        assertSwitchStopsOverlay(R.id.bugInsectListFragment, R.id.llRemoveBugInsect, R.id.switchRemoveBugInsect)
    }

    /**
     * Shared by both switch tests: the remove row must be visible, a click must stop
     * OverlayService, and afterwards the switch is disabled.
     */
    private fun assertSwitchStopsOverlay(destination: Int, row: Int, switch: Int) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            activity.navController.navigate(destination)
            waitFor { current(activity).view?.findViewById<View>(row) != null }
            val view = current(activity).requireView()
            assertEquals(View.VISIBLE, view.findViewById<View>(row).visibility)
            val toggle = view.findViewById<CompoundButton>(switch)
            toggle.performClick()
            // nextStoppedService also consumes from Robolectric's queue; only the first stop is
            // checked.
            assertEquals(OverlayService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
            assertFalse(toggle.isEnabled)
        }
    }

    @Test
    fun bugWithFiveSecondDelay_startsOverlayWithThatBugAfterTheCountdown() {
        ShadowSettings.setCanDrawOverlays(true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // Row 0 of the bug list is the one expected to be the cockroach checked below.
            pickFromList(scenario, R.id.bugInsectListFragment, R.id.rvBugs, 0)
            waitFor { (current(activity) as? BugInsectDetailFragment)?.view != null }
            val view = current(activity).requireView()
            view.findViewById<DefaultSpinner>(R.id.spinner).setSelectionChange(1) // 5 s
            // Lets the selection change reach the fragment before Start is clicked.
            idle()
            view.findViewById<View>(R.id.btnStartPrank).performClick()
            waitFor { view.findViewById<View>(R.id.tvTimerCountDown).visibility == View.VISIBLE }
            // During the countdown the overlay has not been started yet.
            assertNull(startedServices().firstOrNull { it.component?.className == OverlayService::class.java.name })

            // 5100 ms of looper time passes the 5 s countdown with 100 ms to spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))
            val intent = startedServices().single { it.component?.className == OverlayService::class.java.name }
            assertEquals("Cockroach", intent.getParcelableExtra<BugInsect>("bug_insect")!!.name)

            // Started by hand: the bugs crawl for ever, so the looper must not be idled while they run.
            val service = Robolectric.buildService(OverlayService::class.java, intent).create().get()
            service.onStartCommand(intent, 0, 1)
            assertEquals("Cockroach", service.bugInsect!!.name)
            assertEquals(1, service.overlayViews.size)
            // onDestroy has to remove every overlay view the start added.
            service.onDestroy()
            assertTrue(service.overlayViews.isEmpty())
        }
    }
}
