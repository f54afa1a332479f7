/*
 * Builds one object per call for the branch that type names: plain repositories, wrappers around a
 * resolved repository, contract lookups that reuse a wrapper definition, an Android-bound
 * controller and three view models. Dependencies come from scope.get at call time, so a branch
 * fails at resolution if its dependency has no registered definition. From branch 7 on, each
 * branch touches DataModule or MainModule before constructing.
 */
package app.di

import app.data.AppPreferences
import app.effects.FlashController
import app.viewmodel.BackgroundSearchViewModel
import app.viewmodel.DiamondBGViewModel
import app.viewmodel.DualSwitchViewModel
import app.wallpaper.BackgroundRepoContract
import app.wallpaper.BackgroundRepoWrapper
import app.wallpaper.CallRepo
import app.wallpaper.CallRepoWrapper
import app.wallpaper.CrackRepo
import app.wallpaper.CrackRepoWrapper
import app.wallpaper.ElectricRepo
import app.wallpaper.GunRepo
import app.wallpaper.BugInsectRepoContract
import app.wallpaper.BugInsectRepoWrapper
import app.wallpaper.WallpaperRepo
import app.wallpaper.WallpaperRepoWrapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition factories for the DI modules, selected by [type].
class ModuleDefinitions1(val type: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // Only 0 to 9 are matched; 10 and any other number build BackgroundSearchViewModel, which
        // is how ModuleBuilder's ModuleDefinitions1(10) resolves.
        when (this.type) {
            0 -> {
                return WallpaperRepoWrapper(scope.get<WallpaperRepo>());
            }
            1 -> {
                // The contract is served by resolving the BackgroundRepoWrapper definition and
                // casting it, so contract lookups get whatever that definition returns.
                return (scope.get<Any>(BackgroundRepoWrapper::class, null) as BackgroundRepoContract)
            }
            2 -> {
                return ElectricRepo();
            }
            3 -> {
                return GunRepo(scope.get<AppPreferences>());
            }
            4 -> {
                return CallRepoWrapper(scope.get<CallRepo>());
            }
            5 -> {
                return CrackRepoWrapper(scope.get<CrackRepo>());
            }
            6 -> {
                // BugInsectRepoContract requests get the BugInsectRepoWrapper lookup; the cast fails if the wrapper
                // no longer implements BugInsectRepoContract.
                return (scope.get<Any>(BugInsectRepoWrapper::class, null) as BugInsectRepoContract);
            }
            7 -> {
                // forces DataModule to be initialized
                DataModule.getModule();
                // androidApplication reads the Application registered with Koin at start-up and
                // throws if none was given.
                return FlashController(scope.androidApplication());
            }
            8 -> {
                // forces MainModule to be initialized
                MainModule.getModule();
                return DualSwitchViewModel();
            }
            9 -> {
                MainModule.getModule();
                return DiamondBGViewModel(scope.get<BackgroundRepoWrapper>());
            }
            else -> {
                MainModule.getModule();
                return BackgroundSearchViewModel(scope.get<WallpaperRepoWrapper>());
            }
        }
    }
}
