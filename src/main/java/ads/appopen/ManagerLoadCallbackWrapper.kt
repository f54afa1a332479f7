/*
 * Ends one loadAd call. It forwards the result to the caller's callback, then removes the id from
 * pendingAdUnitIds so later loads for that id can proceed.
 */
package ads.appopen

import app.ads.ResultCallback
import com.google.android.gms.ads.appopen.AppOpenAd

class ManagerLoadCallbackWrapper(
    private val manager: AppOpenManager,
    private val callback: ResultCallback<Unit>?,
    private val adUnitId: String,
) : ResultCallback<AppOpenAd> {
    override fun onError(e: NullPointerException) {
        callback?.onError(e)
        manager.pendingAdUnitIds.remove(adUnitId)
    }

    override fun onSuccess(data: AppOpenAd) {
        callback?.onSuccess(Unit)
        manager.pendingAdUnitIds.remove(adUnitId)
    }
}
