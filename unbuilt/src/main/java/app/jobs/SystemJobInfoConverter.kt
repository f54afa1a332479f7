/*
 * Keeps the given clock and builds, once at construction, a component name for WorkManager's
 * SystemJobService against the application context. The prefixed log tag is shared by all
 * instances.
 */
package app.jobs

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import androidx.work.Logger
import androidx.work.impl.background.systemjob.SystemJobService

@SuppressLint("ClassVerificationFailure")
class SystemJobInfoConverter(
    context: Context,
    val clock: androidx.work.a_2
) {
    val serviceName: ComponentName

    companion object {
        val TAG = Logger.tagWithPrefix("SystemJobInfoConverter")
    }

    init {
        val appContext = context.applicationContext
        serviceName = ComponentName(appContext, SystemJobService::class.java)
    }
}
