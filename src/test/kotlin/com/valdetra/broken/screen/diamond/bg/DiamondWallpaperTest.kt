/*
 * A local HTTP server on a free port serves a small PNG for every path and a 404 for any path
 * containing "missing", recording each requested path. openDetail points remote config's asset
 * base at that server and writes a two-item list under the given key. It then navigates home, taps
 * the feature tile and the list's first row, and waits for the detail fragment. Glide and Rx
 * finish their work off the main thread, so waitFor polls the main looper in real time until a
 * condition holds. The tests then apply a wallpaper and read the shadow WallpaperManager and the
 * recorded paths.
 */
package com.valdetra.broken.screen.diamond.bg

import android.app.WallpaperManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.valdetra.broken.screen.diamond.bg.data.model.Feature
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondDetailFragment
import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondListFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.ApiService

/** Diamond wallpapers: the list from its remote key, the detail pager, and "apply" as the wallpaper. */
@RunWith(RobolectricTestRunner::class)
class DiamondWallpaperTest {

    private lateinit var server: HttpServer
    /**
     * A CopyOnWriteArrayList, because the server's handler thread appends paths while the test
     * thread reads them.
     */
    private val requested = CopyOnWriteArrayList<String>()

    @Before
    fun serveImages() {
        // A 4x4 PNG for every path, except "missing" paths, which answer 404.
        val png = ByteArrayOutputStream().also {
            // The image is created in memory, so no file is needed; 4x4 is enough for decoding to
            // succeed.
            ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        // Port 0 lets the system choose a free port, which openDetail reads back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requested += exchange.requestURI.path
            if (exchange.requestURI.path.contains("missing")) {
                // A length of -1 tells HttpExchange that no body follows.
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            }
            // Closing ends the exchange in both branches, so the client sees a complete response.
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() {
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0)
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Debounced buttons ignore taps within 500 ms of the clock's start: let a second pass. */
    private fun waitASecond() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Idles the main looper (where Glide and Rx deliver) until [done]; the first screen of a run is slow. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time, 150 s ahead, because the awaited work runs on
        // background threads that virtual looper time does not speed up.
        val deadline = System.currentTimeMillis() + 150_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return
            // Each pass sleeps 20 ms so background threads can post their results before the next
            // idle.
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun current(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The NavHost's primary navigation fragment is the current destination; the !! fails if
        // there is none.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** Taps the home tile [tile] (which opens the wallpaper list of [type]), then the list's first item. */
    private fun openDetail(scenario: ActivityScenario<MainActivity>, type: String, list: String, tile: Feature) {
        scenario.onActivity {
            // The defaults set the asset base to the local server and turn pd_enable_crack_v2 on.
            // They also give the list key two entries: one image the server has, and one whose
            // path it answers with 404.
            ApiService().getRemoteConfig().setDefaultsAsync(
                mapOf("asset_base_url" to "http://127.0.0.1:${server.address.port}/", "pd_enable_crack_v2" to "true",
                    list to """[{"id":"7","url":"$type/one.png","name":"One"},{"id":"8","url":"$type/missing.png","name":"Two"}]""")
            )
            it.navController.navigate(R.id.homeFragment)
        }
        // The tile's adapter position is its index in Feature.toListCheckFakeCall, so the list
        // order decides which row is tapped.
        val position = Feature.toListCheckFakeCall().indexOf(tile)
        fun features(activity: MainActivity) = current(activity).view?.findViewById<RecyclerView>(R.id.rvFeatures)
        waitFor {
            var row: android.view.View? = null
            // Views are touched only inside onActivity. Scrolling first makes sure a view holder
            // exists for the tile's position.
            scenario.onActivity { activity ->
                features(activity)?.let { it.scrollToPosition(position); row = it.findViewHolderForAdapterPosition(position)?.itemView }
            }
            row != null
        }
        waitASecond()
        scenario.onActivity { features(it)!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
        var rows = 0
        waitFor {
            var laidOut = false
            scenario.onActivity { activity ->
                val fragment = current(activity) as? DiamondListFragment ?: return@onActivity
                val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.rvDiamond)
                // Two rows are expected, one for each entry written under the list key, including
                // the one whose image is missing.
                rows = recycler.adapter?.itemCount ?: 0
                // Waits until children are laid out, not just until the adapter has items, because
                // a row must exist as a view before it can be clicked.
                laidOut = recycler.childCount > 0
            }
            laidOut
        }
        assertEquals(2, rows)
        scenario.onActivity { activity ->
            val recycler = current(activity).requireView().findViewById<RecyclerView>(R.id.rvDiamond)
            // Row 0 is the entry with id "7".
            recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        waitFor {
            var shown = false
            scenario.onActivity { shown = current(it) is DiamondDetailFragment }
            shown
        }
    }

    /**
     * Shadow of the app's WallpaperManager. getBitmap for a flag stays null until a wallpaper is
     * set for it.
     */
    private fun wallpaper() = shadowOf(WallpaperManager.getInstance(ApplicationProvider.getApplicationContext()))

    @Test
    fun listOpensDetail_andApplySetsTheWallpaper() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            openDetail(scenario, "type_diamond", "diamond_bg_list", Feature.DIAMOND_WALLPAPER)
            waitASecond()
            scenario.onActivity { activity ->
                val detail = current(activity) as DiamondDetailFragment
                assertEquals("7", detail.diamondBG.id)
                // The first visit shows the swipe instruction over the screen; a tap hides it.
                detail.requireView().findViewById<android.view.View>(R.id.viewInstruction).performClick()
                detail.requireView().findViewById<android.view.View>(R.id.btnApply).performClick()
            }
            // Waits until the system wallpaper is set, which needs the image download to finish
            // first.
            waitFor { wallpaper().getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
            assertNotNull(wallpaper().getBitmap(WallpaperManager.FLAG_SYSTEM))
            // A single apply must set both the system and the lock wallpaper.
            assertNotNull(wallpaper().getBitmap(WallpaperManager.FLAG_LOCK))
            // The image was fetched from the type-prefixed path written in the list.
            assertTrue(requested.contains("/type_diamond/one.png"))
            scenario.onActivity { activity ->
                val loading = current(activity).requireView().findViewById<android.view.View>(R.id.viewLoading)
                // The loading cover must be hidden once the apply has finished.
                assertEquals(android.view.View.GONE, loading.visibility)
            }
        }
    }

    @Test
    fun crackTypedList_readsItsOwnKey_andAFailedDownloadSetsNothing() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            openDetail(scenario, "type_crack", "crack_wallpaper_list", Feature.CRACK_SCREEN)
            waitASecond()
            scenario.onActivity { activity ->
                val detail = current(activity) as DiamondDetailFragment
                // Swipe to the second page, the one whose image the server does not have.
                detail.requireView().findViewById<ViewPager2>(R.id.viewpagerDiamondDetail).setCurrentItem(1, false)
                assertEquals("8", detail.diamondBG.id)
                detail.requireView().findViewById<android.view.View>(R.id.viewInstruction).performClick()
                detail.requireView().findViewById<android.view.View>(R.id.btnApply).performClick()
            }
            // Waits until the server has seen the request, then runs ten more passes so the
            // failure can reach the main thread.
            waitFor { requested.contains("/type_crack/missing.png") }
            repeat(10) { idle(); Thread.sleep(20) }
            // A failed download must leave no system wallpaper set.
            assertNull(wallpaper().getBitmap(WallpaperManager.FLAG_SYSTEM))
            scenario.onActivity { activity ->
                assertTrue(current(activity) is DiamondDetailFragment)
                // The loading cover goes once the download has failed.
                val loading = current(activity).requireView().findViewById<android.view.View>(R.id.viewLoading)
                assertEquals(android.view.View.GONE, loading.visibility)
            }
        }
    }
}
