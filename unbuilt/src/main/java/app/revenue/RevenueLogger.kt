package app.revenue

import android.content.Context
import android.util.Log
import app.ads.DelegateFactory
import base.LazyValue
import com.facebook.appevents.g_2
import com.facebook.appevents.h_2
import com.google.android.gms.ads.AdValue
import flags.DebugFlags
import guard.ErrorGuard
import util.LazyFactory
import java.math.BigDecimal
import java.util.Currency

class RevenueLogger(val context: Context) {
    val facebookLogger: LazyValue<g_2> = LazyFactory.create(DelegateFactory(this, 1))

    fun logPurchase(adValue: AdValue) {
        // valueMicros are millionths of the currency unit: 2,500,000 micros gives 2.5.
        val purchaseAmount = adValue.valueMicros.toDouble() / 1000000
        // Throws IllegalArgumentException for a code that is not an ISO 4217 currency.
        val currency = Currency.getInstance(adValue.currencyCode)
        val logger = this.facebookLogger.value
        // Built from the decimal string so the amount is exactly 2.5, not the binary double's long
        // expansion.
        val amount = BigDecimal(purchaseAmount.toString())
        val impl: h_2 = logger.a
        // The ad revenue is recorded as a purchase in the Facebook event log
        if (!ErrorGuard.isCrashing(impl)) {
            // Errors from either guarded layer go to ErrorGuard.handle instead of reaching the ad
            // callback.
            try {
                if (!ErrorGuard.isCrashing(impl)) {
                    try {
                        if (DebugFlags.isAutoLoggingEnabled()) {
                            Log.w(
                                h_2.c,
                                "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events"
                            )
                        }
                        impl.g(amount, currency, null, false)
                    } catch (e: Throwable) {
                        ErrorGuard.handle(impl, e)
                    }
                }
            } catch (e: Throwable) {
                ErrorGuard.handle(impl, e)
            }
        }
        val currencyCode: String = currency.getCurrencyCode()
        Log.d("FacebookRevenue", "Revenue - Facebook - $purchaseAmount $currencyCode")
    }
}
