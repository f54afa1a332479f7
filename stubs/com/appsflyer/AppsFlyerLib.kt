// Stand-in for the AppsFlyer attribution SDK (not served here): records init/start, sends nothing.
package com.appsflyer

import android.content.Context

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: MutableMap<String, Any>?)
    fun onConversionDataFail(error: String?)
    fun onAppOpenAttribution(data: MutableMap<String, String>?)
    fun onAttributionFailure(error: String?)
}

class AppsFlyerLib private constructor() {
    var devKey: String? = null
        private set
    var started = false
        private set
    var debugLog = false
        private set

    /**
     * The listener is ignored here, so no conversion data ever arrives, unlike AppsFlyer, which
     * reports it to that listener.
     */
    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        return this
    }

    fun start(context: Context) {
        started = devKey != null
    }

    fun setDebugLog(enabled: Boolean) {
        debugLog = enabled
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
