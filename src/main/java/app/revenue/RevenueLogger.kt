/*
 * Converts an ad's reported value from micros into a decimal amount, records it as a purchase
 * through a Facebook app-events logger that is created on first use, and writes a debug line with
 * the amount and currency.
 */
package app.revenue

import android.content.Context
import android.util.Log
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdValue
import java.math.BigDecimal
import java.util.Currency

class RevenueLogger(val context: Context) {
    val facebookLogger: Lazy<AppEventsLogger> = lazy { AppEventsLogger.newLogger(context) }

    fun logPurchase(adValue: AdValue) {
        // Micros are millionths of the currency unit, so 2500000 micros becomes 2.5.
        val purchaseAmount = adValue.valueMicros.toDouble() / 1000000
        val currency = Currency.getInstance(adValue.currencyCode)
        val logger = this.facebookLogger.value
        val amount = BigDecimal(purchaseAmount.toString())
        // The ad revenue is recorded as a purchase in the Facebook event log
        logger.logPurchase(amount, currency)
        val currencyCode: String = currency.getCurrencyCode()
        Log.d("FacebookRevenue", "Revenue - Facebook - $purchaseAmount $currencyCode")
    }
}
