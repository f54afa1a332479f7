/*
 * Resolves the connected service's version from its JSON reply via j0_2.f, or falls back to an
 * empty result, stores it on the component and then posts the callback through the ThreadUtils
 * handler.
 */
package app.ignite

import errors.ErrorCode
import errors.ErrorReporter
import kotlin.jvm.internal.j0_2
import logging.DebugLogger
import org.json.JSONObject
import threads.ThreadUtils
import version.VersionResult

class VersionResolveTask(val component: IgniteComponent, val callback: ResultCallback) : Runnable {
    override fun run() {
        val target = component
        // Falls back to an empty version when the service is unavailable or the lookup fails
        val versionResult: VersionResult? = run resolve@{
            if (target.isServiceConnected()) {
                try {
                    val version: String = target.igniteService.version()
                    return@resolve j0_2.f(JSONObject(version))
                } catch (e: Exception) {
                    ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, e)
                    DebugLogger.log("%s: resolveIgniteServiceVersion : unable to resolve version : %s", "IgniteAuthenticationComponent", e.toString())
                }
            }
            // Reached both when the service is not connected and after a caught exception, so a
            // failure still stores a non-null result.
            VersionResult(false, "")
        }
        target.serviceVersion = versionResult
        // Posted only after serviceVersion is assigned, so the callback can read the stored value.
        ThreadUtils.handler.post(callback)
    }
}
