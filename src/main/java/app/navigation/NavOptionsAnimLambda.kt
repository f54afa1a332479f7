/*
 * Supplies navigation slide animations as a function object whose behavior depends on kind: 0
 * configures a NavOptionsBuilder, and any other value fills in an AnimBuilder.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import com.valdetra.broken.screen.diamond.bg.R
import androidx.navigation.AnimBuilder

class NavOptionsAnimLambda(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {

            0 -> {
                val builder = value as NavOptionsBuilder
                // Nests a kind-1 instance, so forward navigation slides in from the right and back
                // navigation reverses that motion.
                builder.anim { NavOptionsAnimLambda(1).invoke(this) }

                return Unit
            }

            else -> {

                val navAnimBuilder = value as AnimBuilder
                navAnimBuilder.enter = R.anim.anim_slide_in_right
                navAnimBuilder.exit = R.anim.anim_slide_out_left
                navAnimBuilder.popEnter = R.anim.anim_slide_in_left
                navAnimBuilder.popExit = R.anim.anim_slide_out_right

                return Unit
            }
        }
    }
}
