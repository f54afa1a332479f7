/*
 * Checks two notification paths under Robolectric: the daily reminder run by WorkManager together
 * with what its tap logs, and the persistent notification's shortcut that opens a feature. The
 * first test initialises WorkManager by hand and schedules a reminder. It then runs DailyWorker
 * directly with hand-built parameters and reschedules under a shifted default time zone to see
 * which slot comes next. The second test goes online and navigates to home so the notification is
 * posted. It then inflates the notification's expanded view, clicks a shortcut and relaunches the
 * activity with the intent that click started. Both tests poll the main looper through waitFor.
 */
package com.valdetra.broken.screen.diamond.bg

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.veltelix.notification.DailyWorker
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.veltelix.notification.scheduleDailyNotification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.ApiService

/** Daily reminders (WorkManager) and the persistent notification's feature shortcuts. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    /**
     * Koin's global context outlives each Robolectric Application, so stopping it after every test
     * lets the next launch start Koin again without it already being running.
     */
    @After
    fun stopDi() = stopKoin()

    /**
     * A getter rather than a stored value, so each access reads the Application of the test that
     * is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Reads the notifications recorded by Robolectric's NotificationManager shadow; the tests
     * filter them by channel id to pick one kind.
     */
    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Polls up to 200 times, about 10 s with the 50 ms sleeps; each round first runs the main
     * looper's pending tasks so work posted to the main thread can land before the check.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        // Reached only when every one of the 200 rounds fails.
        throw AssertionError("condition not reached")
    }

    /**
     * Blocks on the future for the work infos carrying the TAG_OUTPUT tag, which is where the
     * scheduled reminders are looked for.
     */
    private fun reminders() = WorkManager.getInstance(app).getWorkInfosByTag("TAG_OUTPUT").get()

    @Test
    fun dailyWorkerPostsItsReminder_andItsTapLogsClickNoti_afterTheDaysLastTheNextIsTomorrowsFirst() {
        // On a phone WorkManager starts with the app (androidx.startup); Robolectric runs no providers.
        WorkManager.initialize(app, Configuration.Builder().build())
        // What the splash runs: store the remote config and schedule the next reminder.
        scheduleDailyNotification(app)
        // The first scheduling leaves exactly one reminder; its id is later kept in earlier so the
        // rescheduled one can be told apart.
        assertEquals(1, reminders().size)

        // The scheduled run, for reminder "1" (work-testing is not in the build: parameters by hand).
        val executor = Executors.newSingleThreadExecutor()
        // Built positionally: a random id, input data naming reminder 1 and its icon, no tags,
        // empty runtime extras, attempt and generation 0, and one single-thread executor shared by
        // the task executor; both updaters throw, so the test only passes if the worker neither
        // reports progress nor goes foreground.
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf("noti_id" to "1", "small_icon_id" to R.mipmap.ic_launcher), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            Configuration.Builder().build().workerFactory,
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() },
        )
        // Runs the worker once on the test thread, outside WorkManager's scheduling, and waits for
        // its result.
        val result = runBlocking { DailyWorker(app, params).doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
        // single fails if the worker posted no notification, or more than one, on the
        // daily_notification channel.
        val reminder = posted().single { it.channelId == "daily_notification" }
        assertEquals("Prank time", reminder.extras.getString(Notification.EXTRA_TITLE))

        // Cleared so the click_noti check below only sees events from launching with the tap.
        FirebaseAnalytics.loggedEvents.clear()
        // contentIntent is a PendingIntent; its shadow exposes the wrapped Intent so MainActivity
        // can be launched with it directly.
        val tap = shadowOf(reminder.contentIntent).savedIntent
        ActivityScenario.launch<MainActivity>(tap).use {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FirebaseAnalytics.loggedEvents.any { it.name == "click_noti" })
        }

        // Two slots, 8:00 and 10:00, become the remote config defaults read by the rescheduling
        // below.
        ApiService().getRemoteConfig().setDefaultsAsync(mapOf("prank_phone_screen_notification" to
            """{"notifications":[{"id":"1","hourOfDay":8},{"id":"2","hourOfDay":10}]}"""))
        // Ids already enqueued, so the new request is the one whose id is not in this list.
        val earlier = reminders().map { it.id }
        // Whatever the machine's clock, it is about noon here: 8:00 and 10:00 have passed.
        val zone = TimeZone.getDefault()
        // Current hour in UTC, used to pick an offset that makes local time noon.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        // Example: at 15:00 UTC the zone becomes GMT-3, and at 03:00 UTC it becomes GMT+9; either
        // way the local hour is 12, and %+d always writes the sign the GMT id needs.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(12 - utcHour)))
        try {
            scheduleDailyNotification(app)
        } finally {
            // Restored in finally so a failing schedule cannot leave the shifted zone in place for
            // later tests.
            TimeZone.setDefault(zone)
        }
        // Tomorrow 8:00 is at most 20 h away; 10:00 would be over 21 h.
        assertTrue(reminders().single { it.id !in earlier }.initialDelayMillis <= TimeUnit.HOURS.toMillis(20))
    }

    @Test
    fun homePostsThePersistentNotification_andAShortcutOpensItsFeature() {
        // Home posts it only when online.
        goOnline(app)
        // The notification is awaited while the activity is up and is read after the scenario
        // closes.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { it.navController.navigate(R.id.homeFragment) }
            waitFor { posted().any { it.channelId == "persistent" } }
        }
        val persistent = posted().first { it.channelId == "persistent" }
        // The second shortcut of the defaults is the gun sounds.
        val views = persistent.bigContentView.apply(app, FrameLayout(app))
        views.findViewById<android.view.View>(R.id.item_2).performClick()
        // The click fires the shortcut's PendingIntent, which Robolectric records as a started
        // activity instead of showing it.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("real_gun_sounds", opened.getStringExtra("feature_id_from_persistent_notification"))

        ActivityScenario.launch<MainActivity>(opened).use { scenario ->
            // Home, once reached, opens the feature the shortcut named.
            scenario.onActivity { it.navController.navigate(R.id.homeFragment) }
            // onActivity runs on the main thread, so the flag carries its result out to the
            // polling loop.
            waitFor {
                var shown = false
                scenario.onActivity { shown = it.navController.currentDestination?.id == R.id.gunListFragment }
                shown
            }
        }
    }
}
