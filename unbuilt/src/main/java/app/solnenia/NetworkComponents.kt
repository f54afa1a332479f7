/*
 * Holds the request body builder and the event tracker, passing on the given BackupNativeHelper
 * typed as an EventTracker.
 */
package app.solnenia

class NetworkComponents(
    sdkInitializer: SdkInitializer,
    networkService: RequestDispatcher,
    requestBodyBuilder: RequestBodyBuilder,
    eventTracker: BackupNativeHelper,
) {
    val requestBodyBuilder = requestBodyBuilder
    val eventTracker: EventTracker = eventTracker
}
