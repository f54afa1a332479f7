// Stand-in for Google Mobile Ads AppOpenAd: a shown ad also reports one paid event.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener

class AppOpenAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var paidEventListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidEventListener = listener
    }

    /**
     * Each show reports one fixed paid value, 1500 micros in USD, where the SDK reports what the
     * ad earned.
     */
    fun show(activity: Activity) = MobileAds.showFullScreen(fullScreenContentCallback) {
        paidEventListener?.onPaidEvent(AdValue(1, "USD", 1500))
    }

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) =
            MobileAds.deliver(AppOpenAd(adUnitId), callback)

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) =
            MobileAds.deliver(AppOpenAd(adUnitId), callback)
    }
}
