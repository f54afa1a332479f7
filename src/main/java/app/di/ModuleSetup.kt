/*
 * Fills Koin modules from one function object picked by type: invoke registers each class through
 * singleOf, which binds a FactoryDefinitions or ModuleDefinitions body to one concrete type. Order
 * inside a block does not matter, because Koin builds a single only on its first request and then
 * resolves its dependencies by type. Dependencies cross the two modules, so both must be loaded
 * into the same Koin start.
 */
package app.di

import app.data.AppPreferences
import app.effects.ApplicationHolder
import app.effects.FlashController
import app.effects.LazyServiceHolder
import app.effects.SoundPlayer
import app.effects.VideoPlayerController
import app.wallpaper.BackgroundRepo
import app.wallpaper.BackgroundRepoContract
import app.wallpaper.BackgroundRepoWrapper
import app.wallpaper.CallRepo
import app.wallpaper.CallRepoContract
import app.wallpaper.CallRepoWrapper
import app.wallpaper.CrackRepo
import app.wallpaper.CrackRepoContract
import app.wallpaper.CrackRepoWrapper
import app.wallpaper.ElectricRepo
import app.wallpaper.ElectricRepoWrapper
import app.wallpaper.GunRepo
import app.wallpaper.GunRepoContract
import app.wallpaper.GunRepoWrapper
import app.wallpaper.BugInsectRepoContract
import app.wallpaper.BugInsectRepo
import app.wallpaper.BugInsectRepoWrapper
import app.wallpaper.PrefsHolder
import app.wallpaper.PrefsHolderWrapper
import app.wallpaper.WallpaperRepo
import app.wallpaper.WallpaperRepoContract
import app.wallpaper.WallpaperRepoWrapper
import calls.CallDao
import com.valdetra.broken.screen.diamond.bg.data.local.AppDatabase
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Module bodies: type 1 fills CoreModule (preferences, database, repositories), type 2 fills
// DataModule (device controllers). Every definition is a single.
class ModuleSetup(val type: Int) : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Any type other than 1, not just 2, takes the device-controller branch.
        when (this.type) {
            1 -> {
                // FactoryDefinitions(0) asks the scope for Context, which Koin has only when it
                // was started with an Android context.
                module.singleOf<AppPreferences>(FactoryDefinitions(0))
                module.singleOf<AppDatabase>(ModuleDefinitions3(2))
                module.singleOf<CallDao>(ModuleDefinitions3(4))
                module.singleOf<WallpaperRepo>(ModuleDefinitions2(6))
                module.singleOf<WallpaperRepoWrapper>(ModuleDefinitions1(0))
                module.singleOf<WallpaperRepoContract>(ModuleDefinitions2(0))
                module.singleOf<BackgroundRepo>(ModuleDefinitions3(0))
                // Its factory reads the BackgroundRepo single declared just above.
                module.singleOf<BackgroundRepoWrapper>(FactoryDefinitions(1))
                module.singleOf<BackgroundRepoContract>(ModuleDefinitions1(1))
                module.singleOf<ElectricRepo>(ModuleDefinitions1(2))
                module.singleOf<ElectricRepoWrapper>(ModuleDefinitions2(2))
                module.singleOf<GunRepo>(ModuleDefinitions1(3))
                module.singleOf<GunRepoWrapper>(ModuleDefinitions2(3))
                module.singleOf<GunRepoContract>(ModuleDefinitions3(3))
                // CallRepo needs ApplicationHolder, which is declared in the other branch
                // (DataModule), not in this one.
                module.singleOf<CallRepo>(FactoryDefinitions(3))
                module.singleOf<CallRepoWrapper>(ModuleDefinitions1(4))
                module.singleOf<CallRepoContract>(ModuleDefinitions2(4))
                module.singleOf<CrackRepo>(FactoryDefinitions(2))
                module.singleOf<CrackRepoWrapper>(ModuleDefinitions1(5))
                module.singleOf<CrackRepoContract>(ModuleDefinitions2(5))
                module.singleOf<BugInsectRepo>(ModuleDefinitions3(5))
                module.singleOf<BugInsectRepoWrapper>(FactoryDefinitions(4))
                module.singleOf<BugInsectRepoContract>(ModuleDefinitions1(6))
                module.singleOf<PrefsHolder>(ModuleDefinitions2(1))
                module.singleOf<PrefsHolderWrapper>(ModuleDefinitions3(1))
            }
            else -> {
                module.singleOf<ApplicationHolder>(ModuleDefinitions3(6))
                module.singleOf<FlashController>(ModuleDefinitions1(7))
                module.singleOf<VideoPlayerController>(ModuleDefinitions2(7))
                // SoundPlayer and LazyServiceHolder take androidApplication(), which throws if
                // Koin was started without an Android context.
                module.singleOf<SoundPlayer>(FactoryDefinitions(5))
                module.singleOf<LazyServiceHolder>(FactoryDefinitions(6))
            }
        }
    }

    /** Registers [definition] as the single instance of [T]. */
    private inline fun <reified T : Any> Module.singleOf(noinline definition: (Scope, ParametersHolder) -> Any) {
        // Because T is reified, the cast is checked: pairing a body with the wrong type, for
        // example singleOf<WallpaperRepo>(FactoryDefinitions(1)), which builds a
        // BackgroundRepoWrapper, throws ClassCastException the first time WallpaperRepo is
        // resolved, not at registration.
        single<T> { params -> definition(this, params) as T }
    }
}
