package app.notification

class ActionInvoker(val kind: Int, val action: () -> Unit) :
    () -> Unit {

    // kind 0 wraps a "got it" click, any other kind a cancel click
    override fun invoke() {
        // Both kinds run the action in the same way; kind only records which click it came from.
        when (kind) {
            0 -> {
                action.invoke()
            }
            else -> {
                action.invoke()
            }
        }
    }
}
