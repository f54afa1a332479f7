/*
 * Builds a DisplayState from the primary and secondary values in the SDK config's display
 * settings.
 */
package app.solnenia

class DisplayStateFactory(private val lazySdk: Lazy<SdkProvider>) : () -> DisplayState {
    override fun invoke(): DisplayState {
        // The lazy provider is first resolved here, so SDK access waits until the first invoke.
        val s = lazySdk.value.sdkConfig().get().displayConfig
        return DisplayState(
            s.primary,
            s.secondary
        )
    }
}
