/*
 * Starts the app's process-wide services when the Application is created: the Koin container with
 * three modules, an AppConfig kept in AdDebugHolder, AppMetrica, AppsFlyer with ad-revenue
 * tracking when a key is set, and the notification channel. The steps run in order on the main
 * thread. AdDebugHolder.config must be assigned before it is read with !!, or startup ends with a
 * NullPointerException.
 */
package com.valdetra.broken.screen.diamond.bg

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.app.NotificationChannel
import attribution.ConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import app.ads.config.AppConfig
import holder.AdDebugHolder
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import app.notification.PersistentNotification
import app.di.CoreModule
import app.di.DataModule
import app.di.MainModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        // The global container may only be started once.
        startKoin {
            androidContext(this@Application)
            modules(CoreModule.getModule(), DataModule.getModule(), MainModule.getModule())
        }
        AdDebugHolder.config = AppConfig()
        val config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        AppMetrica.activate(applicationContext, config)
        AdDebugHolder.config!!.let {
            // With a null appsFlyerKey the whole AppsFlyer and ad-revenue setup is skipped.
            if (it.appsFlyerKey != null) {
                AppsFlyerLib.getInstance().apply {
                    // init registers the key and the conversion listener before start begins
                    // tracking; the same debug flag drives both the listener and setDebugLog.
                    init(it.appsFlyerKey, ConversionListener(it.debug), this@Application)
                    start(this@Application)
                    setDebugLog(it.debug)
                    val inAppAdRevenue: AppsFlyerAdRevenue = AppsFlyerAdRevenue.Builder(this@Application).build();
                    AppsFlyerAdRevenue.initialize(inAppAdRevenue);
                }
            }
        }
        // Forces early initialization of PersistentNotification.
        PersistentNotification.bitmapCache
        // Notification channels exist only from API 26, so older versions skip this. Creating the
        // same channel id on every launch does not make a duplicate channel, and IMPORTANCE_LOW
        // posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("persistent", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
