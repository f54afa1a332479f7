/*
 * Runs when a web ad's page load times out. If the page still has not loaded, it records a timeout
 * event, then closes a started impression or reports WEB_VIEW_PAGE_LOAD_TIMEOUT to an impression
 * that has not started.
 */
package app.solnenia

import app.errors.AdError

class TimeoutTask(private val session: WebAdSession) : () -> Unit {
    override fun invoke() {
        with(session) {
            // Once the page has loaded, this does nothing.
            if (!pageLoaded) {
                val type = TrackingEvent.Type.TIMEOUT_EVENT
                trackEvent(type, "")
                val delegate = callback as AdCallback
                val impression = delegate.controller.impression
                // With no impression, only the timeout event is recorded.
                if (impression != null) {
                    val error = AdError.Code.WEB_VIEW_PAGE_LOAD_TIMEOUT
                    if (impression.isStarted()) {
                        (impression.state.impressionInterface as ImpressionHandler).closeHandler.close()
                    } else {
                        impression.errorListener.onError(error)
                    }
                }
            }
        }
    }
}
