// Stand-in for Google Mobile Ads AdError / LoadAdError.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError($code, $message)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
