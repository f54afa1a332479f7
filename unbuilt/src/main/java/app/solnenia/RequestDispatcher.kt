/*
 * Sends each ad request to the executor service as a RequestTask. The task gets the scheduled
 * executor, tracker config, queue, listener, handler and event tracker that this dispatcher was
 * built with.
 */
package app.solnenia

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

class RequestDispatcher(
    scheduledExecutorService: ScheduledExecutorService,
    val config: AdTracker,
    val requestQueue: RequestQueue,
    val listener: RequestListener,
    val handler: Handler,
    executorService: ExecutorService,
    eventTracker: BackupNativeHelper,
) {
    val executor: Executor = executorService
    val scheduledExecutor: Executor = scheduledExecutorService
    /**
     * Read once at construction from the shared settings, with an empty string used when no URL is
     * set.
     */
    val baseUrl: String = PlayerHub.instance.settings.baseUrl ?: ""
    val eventTracker: EventTracker = eventTracker

    /**
     * Each call wraps the request in a new task and hands it to the executor.
     */
    fun execute(request: AdRequest) {
        executor.execute(
            RequestTask(
                scheduledExecutor,
                config,
                requestQueue,
                listener,
                handler,
                request,
                eventTracker,
            )
        )
    }
}
