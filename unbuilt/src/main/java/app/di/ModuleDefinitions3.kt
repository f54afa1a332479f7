package app.di

import app.data.AssetRepository
import app.effects.ApplicationHolder
import app.viewmodel.GunViewModel
import app.viewmodel.NotificationViewModel
import app.viewmodel.SwitchViewModel
import app.wallpaper.BackgroundRepo
import app.wallpaper.GunRepoContract
import app.wallpaper.GunRepoWrapper
import app.wallpaper.ModeTaskEmpty
import app.wallpaper.PrefsHolder
import app.wallpaper.PrefsHolderWrapper
import com.valdetra.broken.screen.diamond.bg.data.local.AppDatabase
import gq.a_2
import jq.d_2
import rl.p_2

// Definition factories for the DI modules, selected by [type].
class ModuleDefinitions3(val type: Int) : p_2 {
    override fun invoke(
        p1: Any,
        p2: Any
    ): Any {
        // Type 9 and any unlisted value build NotificationViewModel.
        when (this.type) {
            0 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                return BackgroundRepo((scope.a(null, AssetRepository::class, null) as AssetRepository));
            }
            1 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                return PrefsHolderWrapper((scope.a(null, PrefsHolder::class, null) as PrefsHolder));
            }
            2 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                // The result is cast straight to AppDatabase. Case 4 gets its DAO by resolving
                // AppDatabase, not by calling this builder again.
                return (f9.a_2.G(f9.a_2.j(scope), AppDatabase::class.java, "Prank Phone Screen").b() as AppDatabase);
            }
            3 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                // Returned as GunRepoContract; the cast throws if GunRepoWrapper stops
                // implementing it.
                return (scope.a(null, GunRepoWrapper::class, null) as GunRepoContract);
            }
            4 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                return (scope.a(null, AppDatabase::class, null) as AppDatabase).getCallModelDao();
            }
            5 -> {
                (p1 as d_2);
                (p2 as a_2);
                // Takes no dependencies, but p1 and p2 are still type-checked.
                return ModeTaskEmpty();
            }
            6 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                // forces DataModule to be initialized
                DataModule.getModule();
                return ApplicationHolder(f9.a_2.j(scope));
            }
            7 -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                // forces MainModule to be initialized
                MainModule.getModule();
                return GunViewModel((scope.a(null, GunRepoWrapper::class, null) as GunRepoWrapper));
            }
            8 -> {
                (p1 as d_2);
                (p2 as a_2);
                // The result is ignored; the call only makes sure MainModule's initializer has
                // run.
                MainModule.getModule();
                return SwitchViewModel();
            }
            else -> {
                val scope = p1 as d_2;
                (p2 as a_2);
                MainModule.getModule();
                return NotificationViewModel((scope.a(null, PrefsHolderWrapper::class, null) as PrefsHolderWrapper));
            }
        }
    }
}
