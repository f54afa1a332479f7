package app.screen

import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment

/**
 * An action of 0 runs the timeout handler; any other value reads callTime from the navigation
 * arguments.
 */
class WaitingForListenAction(val fragment: WaitingForListenFragment, val action: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when (action) {
            0 -> {
                this.fragment.handleTimeout()
                return Unit
            }
            else -> {
                return this.fragment.argsLazy.value.callTime
            }
        }
    }
}
