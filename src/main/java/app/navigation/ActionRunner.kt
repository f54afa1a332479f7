package app.navigation

import androidx.fragment.app.Fragment

/**
 * Runs one of several unrelated actions picked by kind. target and arg are cast to the types that
 * kind expects, so a mismatched pairing throws ClassCastException only when run, not when built.
 */
class ActionRunner : Runnable {
    val kind: Int
    val target: Any?
    val arg: Any?

    constructor(kind: Int, target: Any?, arg: Any?) {
        this.kind = kind; this.target = target; this.arg = arg
    }
    override fun run() {
        // Only kind 9 is built in this app (the other kinds were SDK internals and other
        // versions' screen actions).
        when (kind) {
            // Kind 9: arg may be null and goes to popBackStack unchanged.
            9 -> { val fragment = target as Fragment
            val destinationId = arg as Int?
                fragment.popBackStack(destinationId)
            }
            else -> {}
        }
    }
}
