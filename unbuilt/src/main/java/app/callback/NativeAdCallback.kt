/*
 * Listens to Facebook native ad events for one FacebookNativeAdvertisement holder. Load success
 * and failure are logged and passed to an optional AdLoadListener. A loaded NativeAd is stored on
 * the holder and its media download is started. Clicks and impressions are counted per placement
 * id in the shared FacebookAdTracker statistics, and impressions are also counted in
 * ImpressionStore.
 */
package app.callback

import android.util.Log
import ads.nativeloader.NativeLoader
import valderia.FacebookAdTracker
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import impressions.ImpressionStore
import kotlin.jvm.internal.j0_2
import listener.AdLoadListener

// Forwards Facebook native ad events and keeps per-unit click and impression counts.
class NativeAdCallback(
    val adHolder: FacebookNativeAdvertisement,
    loadCallback: NativeLoader.LoadCallback?
) : NativeAdListener {
    /**
     * A null callback means load results are only logged.
     */
    val loadListener: AdLoadListener? = loadCallback

    override fun onMediaDownloaded(ad: Ad?) {

    }

    override fun onError(ad: Ad?, adError: AdError?) {
        Log.d(
            "TAG::",
            "FacebookNativeAdvertisement error load: " + adHolder.placementId + " + " + adError?.errorMessage
        )
        if (loadListener != null) {
            adError?.errorMessage
            loadListener.onAdFailed()
        }
    }

    override fun onAdLoaded(ad: Ad?) {
        Log.d("TAG::", "FacebookNativeAdvertisement loaded: " + adHolder.placementId)
        // Only NativeAd instances are stored; any other Ad leaves the holder's nativeAd unchanged,
        // yet the listener is still told the load succeeded.
        if (ad is NativeAd) {
            val nativeAd = ad as NativeAd?
            adHolder.nativeAd = nativeAd
            nativeAd?.downloadMedia()
        }
        if (loadListener != null) {
            loadListener.onAdLoaded(adHolder)
        }
    }

    override fun onAdClicked(ad: Ad?) {
        Log.d("TAG::", "FacebookNativeAdvertisement onAdClicked: " + adHolder.placementId)
        val tracker: FacebookAdTracker = FacebookAdTracker.getInstance()
        val placementId: String = adHolder.placementId
        // getOrPut adds a UnitStats(0) entry the first time a unit reports, so this increment
        // always has an entry to update.
        val stats = tracker.unitStats.getOrPut(placementId) { FacebookAdTracker.UnitStats(0) }
        stats.clicks++
        tracker.trackAdClick(placementId)
        FacebookAdTracker.getInstance().consumePendingClick(placementId, true)
        val adView = adHolder.adView
        if (adView != null) {
            j0_2.N(adView)
        }
    }

    override fun onLoggingImpression(ad: Ad?) {
        Log.d("TAG::", "FacebookNativeAdvertisement onLoggingImpression: " + adHolder.placementId)
        val placementId: String = adHolder.placementId
        val counts = ImpressionStore.counts
        // A missing key counts as 0, so the first impression stores 1 and the second stores 2;
        // this map is kept apart from the tracker stats updated below.
        counts[placementId] = (counts[placementId] ?: 0) + 1
        val tracker: FacebookAdTracker = FacebookAdTracker.getInstance()
        val stats = tracker.unitStats.getOrPut(placementId) { FacebookAdTracker.UnitStats(0) }
        stats.impressions++
        Log.d("TAG::", "Impression incremented for unit: $placementId. Total impressions: ${stats.impressions}")
    }
}
