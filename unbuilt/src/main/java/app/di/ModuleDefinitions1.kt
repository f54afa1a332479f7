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
import app.wallpaper.ElectricRepoEmpty
import app.wallpaper.GunRepo
import app.wallpaper.ModeTask
import app.wallpaper.ModeTaskWrapper
import app.wallpaper.WallpaperRepo
import app.wallpaper.WallpaperRepoWrapper
import gq.a_2
import jq.d_2
import rl.p_2

// Definition factories for the DI modules, selected by [type].
class ModuleDefinitions1(val type: Int) : p_2 {
    /**
     * Both arguments are cast first, so a wrong argument type throws ClassCastException even in
     * branches that never use the value.
     */
    override fun invoke(
        p1: Any,
        p2: Any
    ): Any {
        // Type 10 and any value outside 0 to 9 fall to the else branch, which builds
        // BackgroundSearchViewModel; ModuleBuilder registers it with type 10.
        when (this.type) {
            0 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                return WallpaperRepoWrapper((scope.a(null, WallpaperRepo::class, null) as WallpaperRepo));
            }
            1 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                // Resolved by the wrapper class and returned as BackgroundRepoContract, so this
                // cast throws if the wrapper stops implementing the contract.
                return (scope.a(null, BackgroundRepoWrapper::class, null) as BackgroundRepoContract)
            }
            2 -> {
                (p1 as d_2);
                (p2 as a_2);
                return ElectricRepoEmpty();
            }
            3 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                return GunRepo((scope.a(null, AssetRepository::class, null) as AssetRepository));
            }
            4 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                return CallRepoWrapper((scope.a(null, CallRepo::class, null) as CallRepo));
            }
            5 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                return CrackRepoWrapper((scope.a(null, CrackRepo::class, null) as CrackRepo));
            }
            6 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                // ModeTask requests get the ModeTaskWrapper lookup; the cast fails if the wrapper
                // no longer implements ModeTask.
                return (scope.a(null, ModeTaskWrapper::class, null) as ModeTask);
            }
            7 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                // forces DataModule to be initialized
                DataModule.getModule();
                return FlashController(f9.a_2.j(scope));
            }
            8 -> {
                (p1 as d_2);
                (p2 as a_2);
                // forces MainModule to be initialized
                MainModule.getModule();
                return DualSwitchViewModel();
            }
            9 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                // The result is discarded; only MainModule's first-access initialization matters,
                // and it runs before the view model is built.
                MainModule.getModule();
                return DiamondBGViewModel((scope.a(null, BackgroundRepoWrapper::class, null) as BackgroundRepoWrapper));
            }
            else -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                MainModule.getModule();
                return BackgroundSearchViewModel((scope.a(null, WallpaperRepoWrapper::class, null) as WallpaperRepoWrapper));
            }
        }
    }
}
