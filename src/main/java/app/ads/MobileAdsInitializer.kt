/*
 * Starts the app's analytics and ad SDKs and signals readiness through onReady. initialize
 * activates AppMetrica when a key is set and creates the AppOpenManager. It then either runs the
 * ready action at once when the config manager is disabled, or initializes Mobile Ads with a
 * listener holding that action. onReady is wrapped in ActivityRunnable and RunOnceRunnable first.
 * Firebase Analytics, Audience Network and its test devices are set up in both cases.
 */
package app.ads

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import app.ads.admob.MobileAdsInitListener
import ads.appopen.AppOpenManager
import app.ads.config.AdConfigManager
import app.ads.config.AppConfig
import holder.AdDebugHolder
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

class MobileAdsInitializer(
    private val application: Application,
    private val activity: Activity,
    private val onReady: Runnable
){
    fun initialize() {
        val readyRunnable = RunOnceRunnable(ActivityRunnable(activity, onReady))
        // AdDebugHolder.config must be set before initialize is called, or the !! throws.
        val adConfig: AppConfig = AdDebugHolder.config!!

        adConfig.appMetricaKey?.let { key ->
            val config = AppMetricaConfig.newConfigBuilder(key).build()
            AppMetrica.activate(application.applicationContext, config)
        }

        // Each call replaces any existing AppOpenManager instance.
        AppOpenManager.instance = AppOpenManager(application)

        val configManager = AdConfigManager.instance ?: AdConfigManager(application).also {
            AdConfigManager.instance = it
        }
        val testDeviceIds = adConfig.testDeviceIds
        // With ads disabled, the ready action runs immediately and Mobile Ads is never
        // initialized.
        if (!configManager.isEnabled) {
            readyRunnable.run()
        } else {
            // setDataDirectorySuffix exists from API 28 and must run before any WebView is created
            // in the process, so it comes before MobileAds.initialize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                var processName: String? = null
                try {
                    val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // The current process is found by matching its pid; any lookup error is
                    // swallowed and leaves the name null, which skips the suffix.
                    for (processInfo in activityManager.runningAppProcesses ?: emptyList()) {
                        if (processInfo.pid == android.os.Process.myPid()) {
                            processName = processInfo.processName
                            break
                        }
                    }
                } catch (e: Exception) {
                }
                // Secondary processes need their own WebView data directory
                if (processName != null && application.packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
            MobileAds.initialize(application, MobileAdsInitListener(readyRunnable))
            // The tag and test device ids apply to every later ad request.
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                    .setTestDeviceIds(testDeviceIds)
                    .build()
            )
        }

        FirebaseAnalytics.getInstance(application)
        AudienceNetworkAds.initialize(application)

        // The same ids are registered with Audience Network even when ads are disabled.
        testDeviceIds.forEach {
            AdSettings.addTestDevice(it)
        }
    }

}
