// Stand-in for the AppsFlyer ad-revenue SDK (not served here).
package com.appsflyer.adrevenue

import android.app.Application

class AppsFlyerAdRevenue private constructor(val application: Application) {
    class Builder(private val application: Application) {
        fun build() = AppsFlyerAdRevenue(application)
    }

    companion object {
        var current: AppsFlyerAdRevenue? = null
            private set

        @JvmStatic
        fun initialize(adRevenue: AppsFlyerAdRevenue) {
            current = adRevenue
        }
    }
}
