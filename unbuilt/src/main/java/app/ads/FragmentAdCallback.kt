/*
 * Continues loading the remaining ads for the fragment activity after a native ad result, calling
 * loadRemainingAds on success and on error alike.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import app.ads.callback.NativeAdData

internal class FragmentAdCallback(
    private val adManager: AdManager,
    private val activity: FragmentActivity
) : ResultCallback<NativeAdData> {
    override fun onSuccess(data: NativeAdData) {
        adManager.loadRemainingAds(activity)
    }

    override fun onError(e: NullPointerException) {
        adManager.loadRemainingAds(activity)
    }
}
