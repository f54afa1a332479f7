package app.revenue

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdValue

/** Reports the revenue of a paid ad event (adFormat: "open", ...) to the Facebook event log. */
fun Activity.logAdImpression(adValue: AdValue, adFormat: String) {
    Log.d("TAG::", "logAdImpression: $adFormat ${adValue.valueMicros} ${adValue.currencyCode}")
    RevenueLogger(this).logPurchase(adValue)
}
