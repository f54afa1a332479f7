package app.di

import app.data.AssetRepository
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
    /**
     * Both arguments are cast first, so a wrong argument type throws ClassCastException even in
     * branches that never use the value.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any {
        // Type 10 and any value outside 0 to 9 fall to the else branch, which builds
        // BackgroundSearchViewModel; ModuleBuilder registers it with type 10.
        when (this.type) {
            0 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                return WallpaperRepoWrapper((scope.get<Any>(WallpaperRepo::class, null) as WallpaperRepo));
            }
            1 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                // Resolved by the wrapper class and returned as BackgroundRepoContract, so this
                // cast throws if the wrapper stops implementing the contract.
                return (scope.get<Any>(BackgroundRepoWrapper::class, null) as BackgroundRepoContract)
            }
            2 -> {
                (p1 as Scope);
                (p2 as ParametersHolder);
                return ElectricRepo();
            }
            3 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                return GunRepo((scope.get<Any>(AssetRepository::class, null) as AssetRepository));
            }
            4 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                return CallRepoWrapper((scope.get<Any>(CallRepo::class, null) as CallRepo));
            }
            5 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                return CrackRepoWrapper((scope.get<Any>(CrackRepo::class, null) as CrackRepo));
            }
            6 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                // BugInsectRepoContract requests get the BugInsectRepoWrapper lookup; the cast fails
                // if the wrapper no longer implements BugInsectRepoContract.
                return (scope.get<Any>(BugInsectRepoWrapper::class, null) as BugInsectRepoContract);
            }
            7 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                // forces DataModule to be initialized
                DataModule.getModule();
                return FlashController(scope.androidApplication());
            }
            8 -> {
                (p1 as Scope);
                (p2 as ParametersHolder);
                // forces MainModule to be initialized
                MainModule.getModule();
                return DualSwitchViewModel();
            }
            9 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                // The result is discarded; only MainModule's first-access initialization matters,
                // and it runs before the view model is built.
                MainModule.getModule();
                return DiamondBGViewModel((scope.get<Any>(BackgroundRepoWrapper::class, null) as BackgroundRepoWrapper));
            }
            else -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                MainModule.getModule();
                return BackgroundSearchViewModel((scope.get<Any>(WallpaperRepoWrapper::class, null) as WallpaperRepoWrapper));
            }
        }
    }
}
