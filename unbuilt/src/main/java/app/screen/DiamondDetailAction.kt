/*
 * For index 0, returns the typeWallpaper navigation argument of the detail screen. For any other
 * index, it calls j(false) on the view model's instructionVisible, pops the back stack and returns
 * Unit.
 */
package app.screen

import com.valdetra.broken.screen.diamond.bg.ui.fragment.DiamondDetailFragment
import app.navigation.popBackStack

class DiamondDetailAction(val fragment: DiamondDetailFragment, val index: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        val clickType = this.index
        when (clickType) {
            0 -> {
                // The cast throws ClassCastException if args holds a value of another type.
                return (this.fragment.args.value as DiamondDetailFragmentArgs).typeWallpaper
            }
            else -> {
                this.fragment.getViewModel().instructionVisible.j(false)
                popBackStack(this.fragment, null)
            }
        }
        return Unit
    }
}
