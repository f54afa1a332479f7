/*
 * Each instance acts on the target it receives according to its construction-time type: MainModule
 * runs type 0 on a fresh Koin Module during its initialization, while the animation types expect
 * an AnimBuilder. Every view model definition delegates construction to a numbered branch of
 * ModuleDefinitions1, 2 or 3 or to FactoryDefinitions, so those numbers and the classes registered
 * here must stay matched.
 */
package app.di

import app.viewmodel.BackgroundSearchViewModel
import app.viewmodel.BugInsectViewModel
import app.viewmodel.CallViewModel
import app.viewmodel.CrackScreenViewModel
import app.viewmodel.DiamondBGLoaderViewModel
import app.viewmodel.DiamondBGViewModel
import app.viewmodel.DualSwitchViewModel
import app.viewmodel.ElectricFireViewModel
import app.viewmodel.GunViewModel
import app.viewmodel.NotificationViewModel
import app.viewmodel.SwitchViewModel
import app.viewmodel.TimerBombViewModel
import com.valdetra.broken.screen.diamond.bg.R
import androidx.navigation.AnimBuilder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier

// Type 0 registers the view model definitions; the others set navigation animations.
class ModuleBuilder(val type: Int) : (Any) -> Any {
    /**
     * Always returns Unit, which the (Any) -> Any signature permits. A target of the wrong class
     * for the type fails with ClassCastException at its cast. The opt-in is for indexPrimaryType,
     * which Koin marks as internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(target: Any): Any {
        // Only 0 and 1 are matched, so 2, 5 or -1 all get the reversed animation set.
        when (this.type) {
            0 -> {
                (target as Module);
                // All twelve definitions share this qualifier and Kind.Factory. Each class must
                // be paired with the factory branch that builds it, or a lookup returns an object
                // of the wrong type.
                val scopeQualifier: StringQualifier = StringQualifier("_root_");
                // Arguments are the scope qualifier, the lookup class, no name qualifier, the
                // builder function and Kind.Factory, so each resolution calls the builder again
                // for a fresh object. ModuleDefinitions2(8) runs its branch 8, which builds
                // CrackScreenViewModel from a resolved CrackRepoWrapper.
                val definition1: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    CrackScreenViewModel::class,
                    null,
                    ModuleDefinitions2(8),
                    Kind.Factory
                );
                // Lookups only find indexed definitions, so each BeanDefinition here must be
                // followed by its indexPrimaryType call.
                target.indexPrimaryType(FactoryInstanceFactory(definition1))
                // ModuleDefinitions1 branch 8 builds DualSwitchViewModel with no dependencies.
                val definition2: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    DualSwitchViewModel::class,
                    null,
                    ModuleDefinitions1(8),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition2))
                // ModuleDefinitions2 branch 9 passes a resolved BugInsectRepoWrapper.
                val definition3: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    BugInsectViewModel::class,
                    null,
                    ModuleDefinitions2(9),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition3))
                // ModuleDefinitions3 branch 8 builds SwitchViewModel with no arguments.
                val definition4: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    SwitchViewModel::class,
                    null,
                    ModuleDefinitions3(8),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition4))
                val definition5: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    TimerBombViewModel::class,
                    null,
                    FactoryDefinitions(11),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition5))
                // ModuleDefinitions1 branch 9 passes a resolved BackgroundRepoWrapper.
                val definition6: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    DiamondBGViewModel::class,
                    null,
                    ModuleDefinitions1(9),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition6))
                // 10 is not a numbered branch of ModuleDefinitions2, so its else branch builds
                // DiamondBGLoaderViewModel.
                val definition7: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    DiamondBGLoaderViewModel::class,
                    null,
                    ModuleDefinitions2(10),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition7))
                // ModuleDefinitions3(9) likewise reaches its else branch, which needs a
                // PrefsHolderWrapper.
                val definition8: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    NotificationViewModel::class,
                    null,
                    ModuleDefinitions3(9),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition8))
                val definition9: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    ElectricFireViewModel::class,
                    null,
                    FactoryDefinitions(12),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition9))
                // ModuleDefinitions1(10) also falls to else, which builds
                // BackgroundSearchViewModel from a WallpaperRepoWrapper.
                val definition10: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    BackgroundSearchViewModel::class,
                    null,
                    ModuleDefinitions1(10),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition10))
                // ModuleDefinitions3 branch 7 supplies a GunRepoWrapper.
                val definition11: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    GunViewModel::class,
                    null,
                    ModuleDefinitions3(7),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition11))
                val definition12: BeanDefinition<*> = BeanDefinition(
                    scopeQualifier,
                    CallViewModel::class,
                    null,
                    FactoryDefinitions(10),
                    Kind.Factory
                );
                target.indexPrimaryType(FactoryInstanceFactory(definition12))
                return Unit;
            }
            1 -> {
                // A Module passed with any type other than 0 fails this cast.
                val animation = target as AnimBuilder;
                // Forward set: enter and exit slide in from the right and out to the left, and
                // popEnter and popExit run the reverse pair.
                animation.enter = R.anim.anim_slide_in_right
                animation.exit = R.anim.anim_slide_out_left
                animation.popEnter = R.anim.anim_slide_in_left
                animation.popExit = R.anim.anim_slide_out_right
                return Unit;
            }
            else -> {
                // Mirror of type 1: enter comes in from the left and exit leaves to the right,
                // while the pop pair uses type 1's forward motion.
                val animation = target as AnimBuilder;
                animation.enter = R.anim.anim_slide_in_left
                animation.exit = R.anim.anim_slide_out_right
                animation.popEnter = R.anim.anim_slide_in_right
                animation.popExit = R.anim.anim_slide_out_left
                return Unit;
            }
        }
    }
}
