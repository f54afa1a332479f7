/*
 * Receives AppsFlyer's four attribution callbacks and turns each into one debug log line under the
 * tag AppsFlyer. With debug false, every callback returns without logging anything. A null payload
 * or error is printed as "null".
 */
package attribution

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener

/** Logs AppsFlyer's attribution callbacks when [debug] is on. */
class ConversionListener(private val debug: Boolean) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) = log("conversion: $data")
    override fun onConversionDataFail(error: String?) = log("conversion failed: $error")
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) = log("app open: $data")
    override fun onAttributionFailure(error: String?) = log("attribution failed: $error")

    /**
     * The callbacks above all pass their text through here, so switching debug off silences every
     * one of them.
     */
    private fun log(message: String) {
        if (debug) Log.d("AppsFlyer", message)
    }
}
