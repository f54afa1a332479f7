package com.valdetra.broken.screen.diamond.bg

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.veltelix.feedback.api.FeedbackChatServer
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.ApiService
import remote.AssetServer

/**
 * The app's start command (README): `mvn -B test -Dtest=StartApp` launches the real Application and MainActivity in
 * Robolectric, lets it run for a few seconds, and prints which screen shows and its texts. Not part of the test run.
 * It does the phone's part first: it starts the androidx.startup provider of the manifest, gives the active network
 * internet, and starts the stand-in servers of stubs/ at the ports that their settings name.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private var feedback: FeedbackChatServer? = null
    private var assets: AssetServer? = null

    @After
    fun stop() {
        feedback?.stop()
        assets?.stop()
        stopKoin()
    }

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        goOnline(app)
        feedback = FeedbackChatServer.start(URI(app.getString(R.string.feedback_base_url)).port)
        assets = AssetServer.start(URI(ApiService().getAssetBaseUrl()).port)
        println("Feedback server: ${feedback?.baseUrl}, asset server: ${assets?.baseUrl}")

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            repeat(30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val screen = host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.lastOrNull()
                println("Screen: ${screen?.javaClass?.simpleName} (destination ${host.navController.currentDestination?.displayName})")
                fun texts(view: View): List<String> = when {
                    view.visibility != View.VISIBLE -> emptyList()
                    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
                    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
                    else -> emptyList()
                }
                texts(activity.window.decorView).forEach { println("  text: $it") }
                println("Daily reminders enqueued: ${WorkManager.getInstance(app).getWorkInfosByTag("TAG_OUTPUT").get().size}")
            }
        }
    }
}
