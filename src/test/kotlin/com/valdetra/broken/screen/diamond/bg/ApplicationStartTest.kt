/*
 * The Robolectric runner creates the Application before the test runs, so GlobalContext already
 * holds the registered modules. The test resolves each view model class and service from it, and
 * any missing dependency fails at resolution. It then checks the notification channel, the remote
 * config default for asset_base_url, that every repository list is non-empty, and a round trip of
 * one caller through Room. Koin is stopped afterwards so the next Application can start it again.
 */
package com.valdetra.broken.screen.diamond.bg

import app.data.AppPreferences
import app.effects.SoundPlayer
import app.viewmodel.BackgroundSearchViewModel
import app.viewmodel.BugInsectViewModel
import app.viewmodel.CallViewModel
import app.viewmodel.CrackScreenViewModel
import app.viewmodel.DiamondBGLoaderViewModel
import app.viewmodel.DiamondBGViewModel
import app.viewmodel.DualSwitchViewModel
import app.viewmodel.ElectricFireViewModel
import app.viewmodel.GunViewModel
import app.viewmodel.NotificationViewModel
import app.viewmodel.SwitchViewModel
import app.viewmodel.TimerBombViewModel
import app.wallpaper.BackgroundRepo
import app.wallpaper.CallRepoWrapper
import app.wallpaper.CrackRepo
import app.wallpaper.ElectricRepo
import app.wallpaper.GunRepo
import app.wallpaper.BugInsectRepo
import app.wallpaper.PrefsHolder
import app.wallpaper.WallpaperRepo
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import remote.ApiService

/** The Application starts Koin with the data layer every screen asks for. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @After
    fun stopDi() = stopKoin()

    @Test
    fun applicationStartsWithDataLayer() {
        // GlobalContext.get() throws if Koin was not started, so this line also checks that
        // start-up ran.
        val koin = GlobalContext.get()
        // Every view model of MainModule can be built from the registered repositories.
        listOf(
            CrackScreenViewModel::class, DualSwitchViewModel::class, BugInsectViewModel::class,
            SwitchViewModel::class, TimerBombViewModel::class, DiamondBGViewModel::class,
            DiamondBGLoaderViewModel::class, NotificationViewModel::class, ElectricFireViewModel::class,
            BackgroundSearchViewModel::class, GunViewModel::class, CallViewModel::class,
        ).forEach { koin.get<Any>(it, null, null) }
        koin.get<AppPreferences>()
        koin.get<SoundPlayer>()

        // The persistent notification's channel is created at start.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The channel id "persistent" must exist right after start, before any notification is
        // posted.
        assertNotNull(context.getSystemService(NotificationManager::class.java).getNotificationChannel("persistent"))

        // Remote config serves the app's defaults file.
        assertEquals("http://127.0.0.1:8090/", ApiService().getRemoteConfig().getString("asset_base_url"))

        // Every list of the repositories parses from that file.
        val guns = koin.get<GunRepo>()
        val walls = koin.get<WallpaperRepo>()
        val prefs = koin.get<PrefsHolder>()
        // Each list must be non-empty, so one that parses to nothing fails the test as well.
        listOf(
            guns.gunAssets(), guns.backgroundAssets(), koin.get<BugInsectRepo>().bugInsectAssets(),
            koin.get<CrackRepo>().crackScreenAssets(), koin.get<ElectricRepo>().electricFireAssets(),
            walls.timerBombAssets(), walls.backgroundAssets("light_saber"), walls.backgroundAssets("taser_gun"),
            BackgroundRepo.loadList("type_diamond"), BackgroundRepo.loadList("type_crack"),
            koin.get<CallRepoWrapper>().source.recentCallAssets(), prefs.persistentNotificationItems.get(),
            prefs.persistentNotificationConfig().notifications,
        ).forEach { assertTrue(it.isNotEmpty()) }

        // A saved caller comes back from the Room table through the repository.
        val repo = koin.get<CallRepoWrapper>().source
        val call = CallModel(7, "Mom", "avatar.png", "mom.mp4", 15000L, CallModel.LOCAL, "click_mom")
        // Room rejects queries on the main thread by default, so the save runs on the io scheduler
        // and blockingAwait waits for it to finish.
        Completable.fromAction { repo.save(call) }.subscribeOn(Schedulers.io()).blockingAwait()
        // blockingFirst takes the first emission of the favourites stream, which must hold exactly
        // the one saved caller.
        assertEquals(listOf(call), repo.allFavoriteCalls().blockingFirst())
    }
}
