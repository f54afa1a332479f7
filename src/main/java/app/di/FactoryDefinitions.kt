/*
 * Serves as a Koin definition body: ModuleSetup and ModuleBuilder register instances of it, and
 * each invoke builds one object whose dependencies come from the resolving scope. Those
 * dependencies are looked up only when the instance is first requested, so the modules that
 * declare them must be loaded by then.
 */
package app.di

import android.content.Context
import app.data.AppPreferences
import app.effects.LazyServiceHolder
import app.effects.SoundPlayer
import app.viewmodel.CallViewModel
import app.viewmodel.ElectricFireViewModel
import app.viewmodel.TimerBombViewModel
import app.wallpaper.BackgroundRepo
import app.wallpaper.BackgroundRepoWrapper
import app.wallpaper.CallRepo
import app.wallpaper.CallRepoWrapper
import app.wallpaper.CrackRepo
import app.wallpaper.ElectricRepoWrapper
import app.wallpaper.BugInsectRepo
import app.wallpaper.BugInsectRepoWrapper
import app.wallpaper.WallpaperRepoWrapper
import app.effects.ApplicationHolder
import calls.CallDao
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition factories for the DI modules, selected by [type]: 0 to 6 fill CoreModule and
// DataModule (see ModuleSetup), 10 to 12 are view models registered by ModuleBuilder.
class FactoryDefinitions(val type: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // Types 7 to 9 and any number not listed fall to the else branch, so 12 and any unknown
        // type both build ElectricFireViewModel.
        when (this.type) {
            0 -> return AppPreferences(scope.get<Context>())
            1 -> return BackgroundRepoWrapper(scope.get<BackgroundRepo>())
            2 -> return CrackRepo(scope.get<AppPreferences>())
            // CallDao comes from CoreModule and ApplicationHolder from DataModule, so both modules
            // must be loaded before a CallRepo is resolved.
            3 -> return CallRepo(
                scope.get<CallDao>(),
                scope.get<ApplicationHolder>()
            )
            4 -> return BugInsectRepoWrapper(scope.get<BugInsectRepo>())
            5 -> return SoundPlayer(scope.androidApplication())
            6 -> return LazyServiceHolder(scope.androidApplication())
            10 -> return CallViewModel(scope.get<CallRepoWrapper>())
            11 -> return TimerBombViewModel(scope.get<WallpaperRepoWrapper>())
            else -> return ElectricFireViewModel(scope.get<ElectricRepoWrapper>())
        }
    }
}
