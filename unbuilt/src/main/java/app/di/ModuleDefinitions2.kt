package app.di

import app.data.AssetRepository
import app.effects.VideoPlayerController
import app.viewmodel.BugInsectViewModel
import app.viewmodel.CrackScreenViewModel
import app.viewmodel.DiamondBGLoaderViewModel
import app.wallpaper.BackgroundRepoWrapper
import app.wallpaper.CallRepoContract
import app.wallpaper.CallRepoWrapper
import app.wallpaper.CrackRepoContract
import app.wallpaper.CrackRepoWrapper
import app.wallpaper.ElectricRepoEmpty
import app.wallpaper.ElectricRepoWrapper
import app.wallpaper.GunRepo
import app.wallpaper.GunRepoWrapper
import app.wallpaper.ModeTaskWrapper
import app.wallpaper.PrefsHolder
import app.wallpaper.WallpaperRepo
import app.wallpaper.WallpaperRepoContract
import app.wallpaper.WallpaperRepoWrapper
import gq.a_2
import jq.d_2
import rl.p_2

// Definition factories for the DI modules, selected by [type].
class ModuleDefinitions2(val type: Int) : p_2 {
    /**
     * p1 and p2 are cast in every branch, so a mismatched argument throws ClassCastException
     * before any object is built.
     */
    override fun invoke(
        p1: Any,
        p2: Any
    ): Any {
        // Type 10 and every unlisted value land in else and build DiamondBGLoaderViewModel;
        // ModuleBuilder relies on type 10 for that.
        when (this.type) {
            0 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                // Contract lookups go through the wrapper class, so the contract and the wrapper
                // resolve alike; the cast throws if WallpaperRepoWrapper stops implementing
                // WallpaperRepoContract.
                return (scope.a(null, WallpaperRepoWrapper::class, null) as WallpaperRepoContract)
            }
            1 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                return PrefsHolder((scope.a(null, AssetRepository::class, null) as AssetRepository))
            }
            2 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                return ElectricRepoWrapper((scope.a(null, ElectricRepoEmpty::class, null) as ElectricRepoEmpty))
            }
            3 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                return GunRepoWrapper((scope.a(null, GunRepo::class, null) as GunRepo))
            }
            4 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                // Same pattern as type 0: CallRepoWrapper must implement CallRepoContract, or this
                // cast throws.
                return (scope.a(null, CallRepoWrapper::class, null) as CallRepoContract)
            }
            5 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                return (scope.a(null, CrackRepoWrapper::class, null) as CrackRepoContract)
            }
            6 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                return WallpaperRepo((scope.a(null, AssetRepository::class, null) as AssetRepository))
            }
            7 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                // forces DataModule to be initialized
                DataModule.getModule()
                return VideoPlayerController(f9.a_2.j(scope))
            }
            8 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                // forces MainModule to be initialized
                MainModule.getModule()
                return CrackScreenViewModel((scope.a(null, CrackRepoWrapper::class, null) as CrackRepoWrapper))
            }
            9 -> {
                val scope = p1 as d_2
                (p2 as a_2)
                // Called only for its side effect; the returned module is ignored.
                MainModule.getModule()
                return BugInsectViewModel((scope.a(null, ModeTaskWrapper::class, null) as ModeTaskWrapper))
            }
            else -> {
                val scope = p1 as d_2
                (p2 as a_2)
                MainModule.getModule()
                return DiamondBGLoaderViewModel((scope.a(null, BackgroundRepoWrapper::class, null) as BackgroundRepoWrapper))
            }
        }
    }
}
