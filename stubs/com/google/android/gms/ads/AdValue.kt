// Stand-in for Google Mobile Ads AdValue and OnPaidEventListener (a shown app-open ad reports one paid event).
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
