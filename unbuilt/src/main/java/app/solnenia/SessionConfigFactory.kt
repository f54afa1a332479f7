package app.solnenia

class SessionConfigFactory(
    private val configSource: ConfigSource,
    private val sessionHolder: SessionHolder,
    private val deviceInfo: ContextOwner,
    private val timeProvider: TimeProvider,
) : () -> RequestBodyBuilder {
    /**
     * Every value is read at call time, so each request body builder holds the session, device
     * and time current at creation.
     */
    override fun invoke() = RequestBodyBuilder(
        configSource.baseFields(),
        sessionHolder.sessionState.value,
        sessionHolder.currentSession(),
        sessionHolder.sessionDetails(),
        deviceInfo.deviceData(),
        configSource.extraFields(),
        timeProvider.currentTime()
    )
}
