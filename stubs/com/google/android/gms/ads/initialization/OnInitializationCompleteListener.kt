// Stand-in for Google Mobile Ads initialization listener.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

interface InitializationStatus
