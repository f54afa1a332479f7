// Stand-in for Meta Audience Network start-up (AudienceNetworkAds, AdSettings): no SDK here; both calls do nothing.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}

object AdSettings {
    @JvmStatic
    fun addTestDevice(deviceIdHash: String) {
    }
}
