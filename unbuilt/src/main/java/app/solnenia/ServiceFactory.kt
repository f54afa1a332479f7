package app.solnenia

/**
 * Every call creates a new RequestListener, so no two callers share one.
 */
object ServiceFactory : () -> RequestListener {
    override fun invoke() = RequestListener()
}
