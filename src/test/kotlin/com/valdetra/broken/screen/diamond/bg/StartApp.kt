package com.valdetra.broken.screen.diamond.bg

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start command (README): `mvn -B test -Dtest=StartApp` launches the real Application and MainActivity in
 * Robolectric, lets it run for a few seconds, and prints which screen shows and its texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @After
    fun stopDi() = stopKoin()

    @Test
    fun run() {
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
            }
        }
    }
}
