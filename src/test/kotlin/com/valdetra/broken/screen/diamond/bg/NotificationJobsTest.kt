package com.valdetra.broken.screen.diamond.bg

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.FakeCallListFragment
import com.veltelix.notification.scheduleDailyNotification
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Daily reminders (WorkManager) and the persistent notification's feature shortcuts. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    @After
    fun stopDi() = stopKoin()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    private fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun dailyWorkerPostsTheNextReminderWhenDue_andItsTapLogsClickNoti() {
        // On a phone WorkManager starts with the app (androidx.startup); Robolectric runs no providers.
        WorkManager.initialize(app, Configuration.Builder().build())
        // What the splash runs: store the remote config and schedule the next reminder.
        scheduleDailyNotification(app)
        // A day later the reminder is due, whatever the hour now.
        println("DEBUGN prefs=" + app.getSharedPreferences("PREF_NOTIFICATION_CONFIG", 0).all)
        println("DEBUGN work=" + WorkManager.getInstance(app).getWorkInfosByTag("TAG_OUTPUT").get())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24))
        Thread.sleep(3000)
        shadowOf(Looper.getMainLooper()).idle()
        println("DEBUGN work2=" + WorkManager.getInstance(app).getWorkInfosByTag("TAG_OUTPUT").get() + " posted=" + posted())
        waitFor { posted().any { it.channelId == "daily_notification" } }
        val reminder = posted().first { it.channelId == "daily_notification" }
        val title = reminder.extras.getString(Notification.EXTRA_TITLE)
        assertTrue(title, title in listOf("Prank time", "Fake call"))

        FirebaseAnalytics.loggedEvents.clear()
        val tap = shadowOf(reminder.contentIntent).savedIntent
        ActivityScenario.launch<MainActivity>(tap).use {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FirebaseAnalytics.loggedEvents.any { it.name == "click_noti" })
        }
    }

    @Test
    fun homePostsThePersistentNotification_andAShortcutOpensItsFeature() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { it.navController.navigate(R.id.homeFragment) }
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
            scenario.onActivity { println("DEBUGN current=" + current(it) + " events=" + FirebaseAnalytics.loggedEvents.map { e -> e.name } + " posted=" + posted()) }
            waitFor { posted().any { it.channelId == "persistent" } }
        }
        val persistent = posted().first { it.channelId == "persistent" }
        // The fourth shortcut of the defaults is the fake call.
        val views = persistent.bigContentView.apply(app, FrameLayout(app))
        views.findViewById<android.view.View>(R.id.item_4).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("fake_call", opened.getStringExtra("feature_id_from_persistent_notification"))

        ActivityScenario.launch<MainActivity>(opened).use { scenario ->
            waitFor {
                var shown = false
                scenario.onActivity { shown = current(it) is FakeCallListFragment }
                shown
            }
        }
    }
}
