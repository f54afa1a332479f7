/*
 * Walks MainActivity's real start path under Robolectric, then checks what home and settings open.
 * goHome chooses a language, clicks through every onboarding page and waits for home. Each test
 * then taps views, polls the destination with waitFor, and checks Firebase events, preferences,
 * started intents or the messages a local feedback chat server received. Analytics events are
 * cleared before each test. Teardown restores shared global state: the server, FeedbackSender's
 * base URL, the default Locale and Koin.
 */
package com.valdetra.broken.screen.diamond.bg

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.firebase.analytics.FirebaseAnalytics
import com.language_onboard.ui.LanguageOnboardFragment
import com.language_onboard.ui.fragment.language.CommonLanguageFragment
import com.language_onboard.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.veltelix.feedback.FeedbackSender
import com.veltelix.feedback.api.FeedbackChatServer
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: launch -> splash -> language -> onboarding -> Get started -> home, and what home opens. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /**
     * Set only by the feedback test; elsewhere it stays null and tearDown skips it.
     */
    private var server: FeedbackChatServer? = null

    /**
     * Logged events collect in a static list, so clearing it first makes the "in events" checks
     * see only this test's events.
     */
    @org.junit.Before
    fun clearEvents() = FirebaseAnalytics.loggedEvents.clear()

    @After
    fun tearDown() {
        server?.stop()
        // baseUrl is global on FeedbackSender; leaving it would point later tests at a stopped
        // server.
        FeedbackSender.baseUrl = null
        Locale.setDefault(Locale.ENGLISH)
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 100 rounds: run due tasks, check, advance the looper clock 100 ms so delayed and
     * debounced work runs, then sleep 20 ms for other threads; about 10 s of looper time in all
     * before failing with what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) {
            idle()
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets the debounced click listeners (500 ms) accept the next click. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))

    /**
     * The NavController's current destination id, or null before the graph has one.
     */
    private fun destination(activity: MainActivity): Int? =
        activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Language and onboarding pages sit in LanguageOnboardFragment's own container; returns null
     * while another fragment is on screen or the page is of another type.
     */
    private inline fun <reified T : Fragment> flowPage(activity: MainActivity): T? {
        val entry = current(activity) as? LanguageOnboardFragment ?: return null
        return entry.childFragmentManager.findFragmentById(R.id.language_onboard_container) as? T
    }

    /** Drives the real start path up to home; picks the language at [languageRow] on the way. */
    private fun goHome(scenario: ActivityScenario<MainActivity>, languageRow: Int = 0): MainActivity {
        lateinit var activity: MainActivity
        // onActivity runs on the main thread; the lateinit carries the activity out for the steps
        // below.
        scenario.onActivity { activity = it }
        waitFor("the language screen") { flowPage<CommonLanguageFragment>(activity)?.view != null }
        val language = flowPage<CommonLanguageFragment>(activity)!!
        val languages = language.requireView().findViewById<RecyclerView>(R.id.rv_language)
        // Waits for the row to be laid out; languageRow 1 is the second language.
        waitFor("the language rows") { languages.findViewHolderForAdapterPosition(languageRow) != null }
        languages.findViewHolderForAdapterPosition(languageRow)!!.itemView.performClick()
        // The list is diffed off the main thread before the checked row shows.
        waitFor("the checked language") { language.languageAdapter().currentList[languageRow].isCheck }
        language.requireView().findViewById<View>(R.id.btn_done).performClick()
        waitFor("the onboarding pages") { flowPage<CommonOnBoardingModuleFragment>(activity)?.view != null }
        val onboarding = flowPage<CommonOnBoardingModuleFragment>(activity)!!
        // Clicks Next once per onboarding page, idling after each; home is awaited only after the
        // last click.
        repeat(onboarding.onBoardingPages().size) {
            onboarding.requireView().findViewById<View>(R.id.btn_next).performClick()
            idle()
        }
        // Home counts as reached only once its view exists, so callers can search it right away.
        waitFor("home") { destination(activity) == R.id.homeFragment && current(activity).view != null }
        // Lets the debounce window pass so the caller's first click on home is accepted.
        settle()
        return activity
    }

    @Test
    fun launchGoesThroughSplashLanguageAndOnboardingToHome() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val activity = goHome(scenario, languageRow = 1)

            // The chosen language (second row) is kept in the module's preferences.
            val prefs = activity.getSharedPreferences("language_onboard", Context.MODE_PRIVATE)
            // The second row chosen above is stored as the code es.
            assertEquals("es", prefs.getString("pref_language_code", null))
            // Home lists the seven features.
            val features = current(activity).requireView().findViewById<RecyclerView>(R.id.rvFeatures)
            // Counts adapter items, so tiles that are off screen count too.
            assertEquals(7, features.adapter!!.itemCount)
            val events = FirebaseAnalytics.loggedEvents.map { it.name }
            // The event list is the failure message, so a miss shows what was logged.
            assertTrue(events.toString(), "onboard_click_get_started_md" in events)
        }
    }

    @Test
    fun eachHomeTileOpensItsList() {
        // The Feature grid's order, each with its event and the list it opens.
        val expected = listOf(
            "click_timer_bomb" to R.id.timerBombListFragment, "click_bugs_screen" to R.id.bugInsectListFragment,
            "click_crack_screen" to R.id.crackListFragment, "click_fire_electric_touch" to R.id.electricFireListFragment,
            "click_diamond_wallpapers" to R.id.diamondListFragment, "click_gun_home" to R.id.gunListFragment,
            "click_fake_call" to R.id.fakeCallListFragment,
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val activity = goHome(scenario)
            // Each round scrolls the tile into view, clicks it, waits for its list and event, then
            // pops back to home and settles so the next click is not debounced.
            expected.forEachIndexed { position, (event, list) ->
                val features = current(activity).requireView().findViewById<RecyclerView>(R.id.rvFeatures)
                features.scrollToPosition(position)
                waitFor("tile $position") { features.findViewHolderForAdapterPosition(position) != null }
                features.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
                waitFor("the list of tile $position") { destination(activity) == list }
                assertTrue(event, event in FirebaseAnalytics.loggedEvents.map { it.name })
                // inclusive false keeps home itself on the back stack.
                activity.findNavController(R.id.nav_host_fragment).popBackStack(R.id.homeFragment, false)
                waitFor("home again") { destination(activity) == R.id.homeFragment && current(activity).view != null }
                settle()
            }
        }
    }

    @Test
    fun crackTileFollowsTheRemoteFlag() {
        // Launches a fresh activity on each call, so the second call sees the remote flag set
        // between the two.
        fun openCrack(): Pair<Int?, String?> =
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                val activity = goHome(scenario)
                val features = current(activity).requireView().findViewById<RecyclerView>(R.id.rvFeatures)
                waitFor("the tiles") { features.findViewHolderForAdapterPosition(2) != null }
                // Third tile of the Feature grid: crack screen.
                features.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
                waitFor("a list") { destination(activity) != R.id.homeFragment }
                val entry = activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry
                // Pairs the destination with its typeWallpaper argument; with the flag unset this
                // is crackListFragment and null.
                destination(activity) to entry?.arguments?.getString("typeWallpaper")
            }

        assertEquals(R.id.crackListFragment to null, openCrack())
        // With pd_enable_crack_v2 true, the crack tile opens the diamond list with type_crack
        // instead.
        remote.ApiService().getRemoteConfig().setDefaultsAsync(mapOf("pd_enable_crack_v2" to true))
        assertEquals(R.id.diamondListFragment to "type_crack", openCrack())
    }

    @Test
    fun returnFromOverlayPermissionOpensTheCrackDetail() {
        // Builds the intent that PermissionService sends back after a grant, as checked in the
        // overlay test, here with crack 3.
        val intent = android.content.Intent(
            androidx.test.core.app.ApplicationProvider.getApplicationContext(), MainActivity::class.java
        )
            .putExtra("action_to_crack_screen_details", true)
            .putExtra("extra_crack_screen_permission", com.valdetra.broken.screen.diamond.bg.data.model.CrackScreen(3, "Glass"))
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            waitFor("the crack detail") { destination(activity) == R.id.crackDetailFragment }
        }
    }

    @Test
    fun settingsFeedbackSendsTheMessage() {
        // The feedback endpoint points at the replacement server in stubs/.
        val chat = FeedbackChatServer.start().also { server = it }
        // Points the global sender at the local server; tearDown puts it back to null.
        FeedbackSender.baseUrl = chat.baseUrl

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val activity = goHome(scenario)
            current(activity).requireView().findViewById<View>(R.id.btn_setting).performClick()
            waitFor("settings") { destination(activity) == R.id.settingFragment && current(activity).view != null }
            settle()
            current(activity).requireView().findViewById<View>(R.id.setting_feedback_container).performClick()
            waitFor("feedback") { destination(activity) == R.id.feedbackFragment && current(activity).view != null }

            val feedback = current(activity).requireView()
            // Typed with surrounding spaces so the assertion below shows the message is trimmed
            // before it is sent.
            feedback.findViewById<EditText>(R.id.edtFeedBack).setText("  The crack looks real  ")
            feedback.findViewById<View>(R.id.btnSend).performClick()

            // Polls until the server has recorded a message.
            waitFor("the message at the server") { chat.messages.isNotEmpty() }
            assertEquals("The crack looks real", chat.messages.single().message)
            // After sending, the feedback screen returns to settings.
            waitFor("back on settings") { destination(activity) == R.id.settingFragment }
        }
    }

    @Test
    fun rateDialogFiveStarsOpensTheStoreFewerWritesFeedbackNoThanksCloses_privacyRowOpensTheForm() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val activity = goHome(scenario)
            current(activity).requireView().findViewById<View>(R.id.btn_setting).performClick()
            waitFor("settings") { destination(activity) == R.id.settingFragment && current(activity).view != null }
            val settings = current(activity)

            // Looked up by tag each time, so it is null once the dialog has been dismissed.
            fun rateDialog(): app.ui.RateAppDialogFragment? =
                settings.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as app.ui.RateAppDialogFragment?

            fun openRate(): app.ui.RateAppDialogFragment {
                // Waits out the debounce so this click on the rate row is accepted even right
                // after the previous one.
                settle()
                settings.requireView().findViewById<View>(R.id.setting_rate_container).performClick()
                idle()
                val dialog = rateDialog()!!
                // binding is set only once the dialog's view is created.
                waitFor("the rate dialog") { dialog.binding != null }
                return dialog
            }

            fun rate(stars: Int): android.content.Intent {
                val dialog = openRate()
                val group = dialog.binding!!.ratingBar.findViewById<android.view.ViewGroup>(R.id.llCustomRating)
                // The stars are the children of llCustomRating in order, so 5 stars clicks index
                // 4.
                group.getChildAt(stars - 1).performClick()
                dialog.binding!!.buttonRateApp.performClick()
                idle()
                // The rate button's result is the next activity started from this activity.
                return shadowOf(activity).nextStartedActivity
            }

            val store = rate(5)
            assertEquals(android.content.Intent.ACTION_VIEW, store.action)
            // Five stars opens the store page and records in RateAppSettingPref that the app was
            // rated.
            assertTrue(store.dataString!!.startsWith("market://details?id="))
            assertTrue(
                activity.getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE)
                    .getBoolean("PREF_HAS_RATE_APP", false)
            )

            val mail = rate(3)
            // Three stars opens a mail composer instead of the store.
            assertEquals(android.content.Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto:", mail.dataString)

            openRate().requireView().findViewById<View>(R.id.buttonNoThanks).performClick()
            waitFor("the rate dialog closed") { rateDialog() == null }

            // The consent stand-in says privacy options are required: the row shows, and a tap shows the form.
            val privacy = settings.requireView().findViewById<View>(R.id.setting_cmp)
            assertEquals(View.VISIBLE, privacy.visibility)
            settle()
            // Cleared so the awaited consent event can only come from this click.
            FirebaseAnalytics.loggedEvents.clear()
            privacy.performClick()
            // The form reports its result as an analytics event, and its arrival marks the end of
            // the privacy flow.
            waitFor("the privacy form's result") { "consent_all_success" in FirebaseAnalytics.loggedEvents.map { it.name } }
            assertTrue("click_cmp_setting" in FirebaseAnalytics.loggedEvents.map { it.name })
        }
    }
}
