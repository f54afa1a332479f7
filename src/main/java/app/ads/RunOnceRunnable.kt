/*
 * Forwards only the first run() to the delegate. If the delegate throws, hasRun stays false.
 */
package app.ads

class RunOnceRunnable(val delegate: Runnable) : Runnable {
        var hasRun = false
        override fun run() {
                if (!hasRun) {
                        delegate.run()
                        hasRun = true
                }
        }
}
