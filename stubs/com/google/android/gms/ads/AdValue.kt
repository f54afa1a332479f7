// Stand-in for Google Mobile Ads AdValue and OnPaidEventListener (the stand-in never reports revenue).
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
