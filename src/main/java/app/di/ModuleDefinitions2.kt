/*
 * Supplies the instance for the branch chosen by type and resolves each dependency through
 * scope.get at call time. Several branches form chains with the sibling classes: branch 1 wraps
 * AppPreferences in a PrefsHolder that ModuleDefinitions3 wraps again, and branch 6 builds the
 * WallpaperRepo that ModuleDefinitions1 wraps. Branches 0, 4 and 5 expose a wrapper under its
 * contract type by casting the wrapper's own lookup.
 */
package app.di

import app.data.AppPreferences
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
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // Unmatched values, 10 included, build DiamondBGLoaderViewModel; ModuleBuilder relies on
        // that for ModuleDefinitions2(10).
        when (this.type) {
            0 -> {
                return (scope.get<Any>(WallpaperRepoWrapper::class, null) as WallpaperRepoContract)
            }
            1 -> {
                return PrefsHolder(scope.get<AppPreferences>())
            }
            2 -> {
                return ElectricRepoWrapper(scope.get<ElectricRepo>())
            }
            3 -> {
                // GunRepo is constructed by ModuleDefinitions1 branch 3, which needs
                // AppPreferences, so resolving this wrapper pulls in both.
                return GunRepoWrapper(scope.get<GunRepo>())
            }
            4 -> {
                return (scope.get<Any>(CallRepoWrapper::class, null) as CallRepoContract)
            }
            5 -> {
                return (scope.get<Any>(CrackRepoWrapper::class, null) as CrackRepoContract)
            }
            6 -> {
                return WallpaperRepo(scope.get<AppPreferences>())
            }
            7 -> {
                // forces DataModule to be initialized
                DataModule.getModule()
                // Like FlashController, this needs the Android Application registered with Koin.
                return VideoPlayerController(scope.androidApplication())
            }
            8 -> {
                // forces MainModule to be initialized
                MainModule.getModule()
                return CrackScreenViewModel(scope.get<CrackRepoWrapper>())
            }
            9 -> {
                MainModule.getModule()
                return BugInsectViewModel(scope.get<BugInsectRepoWrapper>())
            }
            else -> {
                MainModule.getModule()
                return DiamondBGLoaderViewModel(scope.get<BackgroundRepoWrapper>())
            }
        }
    }
}
