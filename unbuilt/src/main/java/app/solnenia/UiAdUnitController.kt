/*
 * Ad unit controller that keeps the UI Handler as a public property and passes all other
 * dependencies, plus DefaultAndroidVersion, unchanged to AdUnitControllerBase.
 */
package app.solnenia

import android.os.Handler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * Only uiHandler is declared as a property here; the other parameters reach only the base
 * constructor.
 */
class UiAdUnitController(
    adUnitLoader: AdUnitLoader,
    adUnitRenderer: CommandBuffer,
    val uiHandler: Handler,
    sdkConfig: AtomicReference<*>,
    backgroundExecutorService: ScheduledExecutorService,
    adApiCallbackSender: AdApiCallbackSender,
    session: Session,
    base64Wrapper: Base64Wrapper,
    eventTracker: BackupNativeHelper
    ) : AdUnitControllerBase(
    adUnitLoader,
    adUnitRenderer,
    sdkConfig,
    backgroundExecutorService,
    adApiCallbackSender,
    session,
    base64Wrapper,
    eventTracker,
    DefaultAndroidVersion,
) {
}
