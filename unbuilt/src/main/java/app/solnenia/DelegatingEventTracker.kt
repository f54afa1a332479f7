/*
 * Implements BackupNativeHelper by forwarding each overridden member to the wrapped eventTracker,
 * adding no behaviour of its own.
 */
package app.solnenia

internal class DelegatingEventTracker(
    val eventTracker: BackupNativeHelper,
) : BackupNativeHelper {
    /**
     * with(eventTracker) brings the delegate's member extensions into scope, and this@prepare
     * keeps the original receiver, so the call reaches the delegate's version instead of recursing
     * into this one.
     */
    override fun TrackerEvent.prepare() = with(eventTracker) { this@prepare.prepare() }

    override fun TrackedCall.normalize() = with(eventTracker) { this@normalize.normalize() }

    override fun TrackedRecord.filter() = with(eventTracker) { this@filter.filter() }

    override fun TrackerEvent.sanitize() = with(eventTracker) { this@sanitize.sanitize() }

    override fun report(type: String, location: String) = eventTracker.report(type, location)

    override fun TrackerEvent.annotate() = with(eventTracker) { this@annotate.annotate() }

    override fun track(event: TrackerEvent) = eventTracker.track(event)
}
