/*
 * Works like NavOptionsAnimLambda with the directions swapped: kind 0 sets up a NavOptionsBuilder,
 * and other kinds fill in an AnimBuilder.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import com.valdetra.broken.screen.diamond.bg.R
import androidx.navigation.AnimBuilder

class NavOptionsSlideLambda(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {

            0 -> {
                val builder = value as NavOptionsBuilder
                builder.anim { NavOptionsSlideLambda(1).invoke(this) }

                return Unit
            }

            else -> {
                val navAnimBuilder = value as AnimBuilder
                // These pop animations match the enter and exit pair of NavOptionsAnimLambda, so a
                // push made with this class looks like a back step.
                navAnimBuilder.popEnter = R.anim.anim_slide_in_right
                navAnimBuilder.popExit = R.anim.anim_slide_out_left
                navAnimBuilder.enter = R.anim.anim_slide_in_left
                navAnimBuilder.exit = R.anim.anim_slide_out_right

                return Unit
            }
        }
    }
}
