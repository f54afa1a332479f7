package app.di

import app.data.AssetRepository
import app.effects.ApplicationHolder
import app.viewmodel.GunViewModel
import app.viewmodel.NotificationViewModel
import app.viewmodel.SwitchViewModel
import app.wallpaper.BackgroundRepo
import app.wallpaper.GunRepoContract
import app.wallpaper.GunRepoWrapper
import app.wallpaper.BugInsectRepo
import app.wallpaper.PrefsHolder
import app.wallpaper.PrefsHolderWrapper
import com.valdetra.broken.screen.diamond.bg.data.local.AppDatabase
import androidx.room.Room
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition factories for the DI modules, selected by [type].
class ModuleDefinitions3(val type: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any {
        // Type 9 and any unlisted value build NotificationViewModel.
        when (this.type) {
            0 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                return BackgroundRepo((scope.get<Any>(AssetRepository::class, null) as AssetRepository));
            }
            1 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                return PrefsHolderWrapper((scope.get<Any>(PrefsHolder::class, null) as PrefsHolder));
            }
            2 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                // The result is cast straight to AppDatabase. Case 4 gets its DAO by resolving
                // AppDatabase, not by calling this builder again.
                return (Room.databaseBuilder(scope.androidApplication(), AppDatabase::class.java, "Prank Phone Screen").build() as AppDatabase);
            }
            3 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                // Returned as GunRepoContract; the cast throws if GunRepoWrapper stops
                // implementing it.
                return (scope.get<Any>(GunRepoWrapper::class, null) as GunRepoContract);
            }
            4 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                return (scope.get<Any>(AppDatabase::class, null) as AppDatabase).getCallModelDao();
            }
            5 -> {
                (p1 as Scope);
                (p2 as ParametersHolder);
                // Takes no dependencies, but p1 and p2 are still type-checked.
                return BugInsectRepo();
            }
            6 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                // forces DataModule to be initialized
                DataModule.getModule();
                return ApplicationHolder(scope.androidApplication());
            }
            7 -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                // forces MainModule to be initialized
                MainModule.getModule();
                return GunViewModel((scope.get<Any>(GunRepoWrapper::class, null) as GunRepoWrapper));
            }
            8 -> {
                (p1 as Scope);
                (p2 as ParametersHolder);
                // The result is ignored; the call only makes sure MainModule's initializer has
                // run.
                MainModule.getModule();
                return SwitchViewModel();
            }
            else -> {
                val scope = p1 as Scope;
                (p2 as ParametersHolder);
                MainModule.getModule();
                return NotificationViewModel((scope.get<Any>(PrefsHolderWrapper::class, null) as PrefsHolderWrapper));
            }
        }
    }
}
