/*
 * Builds Crashlytics process-detail records for the running app. getSameUidProcesses turns each
 * running process that shares this app's UID into a record, marking the one whose name equals the
 * app's main process name as the default. getCurrentProcess looks for the current PID in that list
 * and otherwise falls back to buildProcessInfo, taking the name from whichever platform API the
 * device offers.
 */
package app.background

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

object ProcessInfoHelper {

    @JvmStatic
    fun getSameUidProcesses(context: Context): List<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
        // Only processes with this UID are kept, and a missing ActivityManager or a null process
        // list gives an empty result.
        val myUid: Int = context.applicationInfo.uid
        val myProcName: String? = context.applicationInfo.processName
        val am: ActivityManager? =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes: List<ActivityManager.RunningAppProcessInfo> =
            am?.runningAppProcesses ?: emptyList()
        return processes
            .filter { it.uid == myUid }
            .map { rpi ->
                CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
                    .setProcessName(rpi.processName)
                    .setPid(rpi.pid)
                    .setImportance(rpi.importance)
                    .setDefaultProcess(rpi.processName == myProcName)
                    .build()
            }
    }

    fun getCurrentProcess(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val pid: Int = Process.myPid()
        return getSameUidProcesses(context).find { it.pid == pid } ?: buildProcessInfo(
            processName = when {
                // On API 33 and above the name comes from Process, on 28 to 32 from Application,
                // and below 28 it is empty; importance stays 0 in this fallback.
                Build.VERSION.SDK_INT >= 33 -> Process.myProcessName()
                Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ""
                else -> ""
            },
            pid = pid
        )
    }

    /**
     * Records built here are never marked as the default process, whatever name is passed.
     */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0
    ): CrashlyticsReport.Session.Event.Application.ProcessDetails =
        CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(false)
            .build()
}
