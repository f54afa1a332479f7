package app.di

import app.definitions.FactoryDefinitions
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
import rl.l_2

// Type 0 registers the view model definitions; the others set navigation animations.
class ModuleBuilder(val type: Int) : l_2 {
    /**
     * Type 0 expects the module. Type 1 and every other type expect an animation holder, and any
     * type above 1 gets the mirror of type 1.
     */
    override fun invoke(p1: Any): Any {
        when (this.type) {
            0 -> {
                (p1 as fq.a_2);
                // All twelve definitions share this qualifier and the trailing 2. Each class must
                // be paired with the factory branch that builds it, or a lookup returns an object
                // of the wrong type.
                val scopeQualifier: hq.b_2 = iq.b_2.c;
                // ModuleDefinitions2(8) is the branch that constructs CrackScreenViewModel.
                val definition1: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    CrackScreenViewModel::class,
                    ModuleDefinitions2(8),
                    2
                );
                p1.a(dq.a_2(definition1))
                val definition2: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    DualSwitchViewModel::class,
                    ModuleDefinitions1(8),
                    2
                );
                p1.a(dq.a_2(definition2))
                val definition3: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    BugInsectViewModel::class,
                    ModuleDefinitions2(9),
                    2
                );
                p1.a(dq.a_2(definition3))
                val definition4: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    SwitchViewModel::class,
                    ModuleDefinitions3(8),
                    2
                );
                p1.a(dq.a_2(definition4))
                val definition5: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    TimerBombViewModel::class,
                    FactoryDefinitions(11),
                    2
                );
                p1.a(dq.a_2(definition5))
                val definition6: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    DiamondBGViewModel::class,
                    ModuleDefinitions1(9),
                    2
                );
                p1.a(dq.a_2(definition6))
                val definition7: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    DiamondBGLoaderViewModel::class,
                    ModuleDefinitions2(10),
                    2
                );
                // Type 10 is not one of ModuleDefinitions2's listed cases, so it reaches the else
                // branch that builds DiamondBGLoaderViewModel.
                p1.a(dq.a_2(definition7))
                val definition8: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    NotificationViewModel::class,
                    ModuleDefinitions3(9),
                    2
                );
                p1.a(dq.a_2(definition8))
                val definition9: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    ElectricFireViewModel::class,
                    FactoryDefinitions(12),
                    2
                );
                p1.a(dq.a_2(definition9))
                val definition10: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    BackgroundSearchViewModel::class,
                    ModuleDefinitions1(10),
                    2
                );
                // Type 10 reaches ModuleDefinitions1's else branch, which builds
                // BackgroundSearchViewModel.
                p1.a(dq.a_2(definition10))
                val definition11: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    GunViewModel::class,
                    ModuleDefinitions3(7),
                    2
                );
                p1.a(dq.a_2(definition11))
                val definition12: bq.a_2<*> = bq.a_2(
                    scopeQualifier,
                    CallViewModel::class,
                    FactoryDefinitions(10),
                    2
                );
                p1.a(dq.a_2(definition12))
                return dl.z_2.a;
            }
            1 -> {
                val animation = p1 as y4.a_2;
                // Forward set: a and b slide in from the right and out to the left, and c and d
                // run the reverse pair.
                animation.a = R.anim.anim_slide_in_right
                animation.b = R.anim.anim_slide_out_left
                animation.c = R.anim.anim_slide_in_left
                animation.d = R.anim.anim_slide_out_right
                return dl.z_2.a;
            }
            else -> {
                // Each assignment swaps left and right relative to type 1.
                val animation = p1 as y4.a_2;
                animation.a = R.anim.anim_slide_in_left
                animation.b = R.anim.anim_slide_out_right
                animation.c = R.anim.anim_slide_in_right
                animation.d = R.anim.anim_slide_out_left
                return dl.z_2.a;
            }
        }
    }
}
