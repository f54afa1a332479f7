/*
 * Returns the object for the branch selected by type: repositories, a Room database and its DAO, a
 * contract view of GunRepoWrapper, an application holder and three view models. Branch 1 completes
 * the preferences chain. It wraps the PrefsHolder that ModuleDefinitions2 builds, and the
 * resulting PrefsHolderWrapper feeds NotificationViewModel in the else branch.
 */
package app.di

import app.data.AppPreferences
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
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // Types 9 and above, and any negative type, reach the else branch; ModuleBuilder uses 9 to
        // get NotificationViewModel.
        when (this.type) {
            0 -> {
                return BackgroundRepo(scope.get<AppPreferences>());
            }
            1 -> {
                return PrefsHolderWrapper(scope.get<PrefsHolder>());
            }
            // Each call runs databaseBuilder(...).build() and so yields a new AppDatabase object;
            // the string is the name Room gives the database file.
            2 -> {
                // Case 4 gets its DAO by resolving AppDatabase, not by calling this builder again.
                return Room.databaseBuilder(scope.androidApplication(), AppDatabase::class.java, "Prank Phone Screen").build();
            }
            3 -> {
                return (scope.get<Any>(GunRepoWrapper::class, null) as GunRepoContract);
            }
            4 -> {
                return scope.get<AppDatabase>().getCallModelDao();
            }
            5 -> {
                return BugInsectRepo();
            }
            6 -> {
                // forces DataModule to be initialized
                DataModule.getModule();
                return ApplicationHolder(scope.androidApplication());
            }
            7 -> {
                // forces MainModule to be initialized
                MainModule.getModule();
                return GunViewModel(scope.get<GunRepoWrapper>());
            }
            8 -> {
                MainModule.getModule();
                return SwitchViewModel();
            }
            else -> {
                MainModule.getModule();
                return NotificationViewModel(scope.get<PrefsHolderWrapper>());
            }
        }
    }
}
