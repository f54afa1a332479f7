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
import app.wallpaper.ElectricRepo
import app.wallpaper.ElectricRepoWrapper
import app.wallpaper.GunRepo
import app.wallpaper.GunRepoWrapper
import app.wallpaper.BugInsectRepoWrapper
import app.wallpaper.PrefsHolder
import app.wallpaper.WallpaperRepo
import app.wallpaper.WallpaperRepoContract
import app.wallpaper.WallpaperRepoWrapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition factories for the DI modules, selected by [type].
class ModuleDefinitions2(val type: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * p1 and p2 are cast in every branch, so a mismatched argument throws ClassCastException
     * before any object is built.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any {
        // Type 10 and every unlisted value land in else and build DiamondBGLoaderViewModel;
        // ModuleBuilder relies on type 10 for that.
        when (this.type) {
            0 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                // Contract lookups go through the wrapper class, so the contract and the wrapper
                // resolve alike; the cast throws if WallpaperRepoWrapper stops implementing
                // WallpaperRepoContract.
                return (scope.get<Any>(WallpaperRepoWrapper::class, null) as WallpaperRepoContract)
            }
            1 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                return PrefsHolder((scope.get<Any>(AssetRepository::class, null) as AssetRepository))
            }
            2 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                return ElectricRepoWrapper((scope.get<Any>(ElectricRepo::class, null) as ElectricRepo))
            }
            3 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                return GunRepoWrapper((scope.get<Any>(GunRepo::class, null) as GunRepo))
            }
            4 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                // Same pattern as type 0: CallRepoWrapper must implement CallRepoContract, or this
                // cast throws.
                return (scope.get<Any>(CallRepoWrapper::class, null) as CallRepoContract)
            }
            5 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                return (scope.get<Any>(CrackRepoWrapper::class, null) as CrackRepoContract)
            }
            6 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                return WallpaperRepo((scope.get<Any>(AssetRepository::class, null) as AssetRepository))
            }
            7 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                // forces DataModule to be initialized
                DataModule.getModule()
                return VideoPlayerController(scope.androidApplication())
            }
            8 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                // forces MainModule to be initialized
                MainModule.getModule()
                return CrackScreenViewModel((scope.get<Any>(CrackRepoWrapper::class, null) as CrackRepoWrapper))
            }
            9 -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                // Called only for its side effect; the returned module is ignored.
                MainModule.getModule()
                return BugInsectViewModel((scope.get<Any>(BugInsectRepoWrapper::class, null) as BugInsectRepoWrapper))
            }
            else -> {
                val scope = p1 as Scope
                (p2 as ParametersHolder)
                MainModule.getModule()
                return DiamondBGLoaderViewModel((scope.get<Any>(BackgroundRepoWrapper::class, null) as BackgroundRepoWrapper))
            }
        }
    }
}
