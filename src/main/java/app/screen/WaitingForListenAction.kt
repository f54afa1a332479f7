package app.screen

import com.valdetra.broken.screen.diamond.bg.ui.fragment.WaitingForListenFragment

/**
 * A callCount of 0 runs the timeout handler; any other value reads callTime from the navigation
 * arguments.
 */
class WaitingForListenAction(val fragment: WaitingForListenFragment, val callCount: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when (callCount) {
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
