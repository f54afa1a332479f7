// Stand-in for Facebook App Events (AppEventsLogger): no SDK here; it keeps the purchases it is given.
package com.facebook.appevents

import android.content.Context
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor(val context: Context) {

    /** One logged purchase: amount and currency. */
    class Purchase(val amount: BigDecimal, val currency: Currency)

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) {
        loggedPurchases.add(Purchase(purchaseAmount, currency))
    }

    companion object {
        /** Every purchase logged in this process, for tests. */
        @JvmStatic
        val loggedPurchases = mutableListOf<Purchase>()

        @JvmStatic
        fun newLogger(context: Context) = AppEventsLogger(context)
    }
}
