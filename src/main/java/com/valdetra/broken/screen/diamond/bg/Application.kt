package com.valdetra.broken.screen.diamond.bg

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.appcompat.widget.c0_2
import androidx.appcompat.widget.f0_2
import attribution.ConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import app.ads.config.AppConfig
import holder.AdDebugHolder
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import kotlin.jvm.internal.k_2
import app.notification.PersistentNotification
import setup.ContainerSetup

class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        // Setup is built before the lock but only runs inside it, after the container is
        // registered.
        val containerSetup = ContainerSetup(this, 2)
        // The global container may only be started once.
        synchronized(k_2.b) {
            val container = yp.a_2()
            if (k_2.c != null) {
                throw cq.b_2()
            }
            k_2.c = container.a
            containerSetup.invoke(container)
            container.a()
        }
        AdDebugHolder.config = AppConfig()
        val config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        AppMetrica.activate(applicationContext, config)
        // config was assigned just above, so the !! does not throw here.
        AdDebugHolder.config!!.let {
            // Without an AppsFlyer key, neither attribution nor ad revenue tracking is
            // initialized.
            if (it.appsFlyerKey != null) {
                AppsFlyerLib.getInstance().apply {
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
        // Notification channels exist only from API 26; older versions have no
        // createNotificationChannel.
        if (Build.VERSION.SDK_INT >= 26) {
            c0_2.q()
            val channel = f0_2.e()
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
