package ads.nativeloader

import adcore.NativeAdData
import android.content.Context
import app.ads.ResultCallback
import app.ads.config.AdUnitItem
import kotlinx.coroutines.delay

/**
 * Retry step after a native ad failed to load: waits [baseDelayMs] plus a random jitter below
 * 500 ms, drops [failedAdUnit] from [adUnits] and loads again from the remaining units.
 */
internal suspend fun NativeRetryCoroutine(
    baseDelayMs: Int,
    adUnits: MutableList<AdUnitItem>,
    failedAdUnit: AdUnitItem,
    nativeAdLoader: NativeAdLoader,
    ctx: Context,
    lastNativePlacement: String,
    callback: ResultCallback<NativeAdData>
) {
    delay((baseDelayMs + vl.c_2.b.c(500)).toLong())

    // Changes the caller's list in place and removes only the first entry equal to the failed
    // unit, before the reload reads it.
    adUnits.remove(failedAdUnit)

    nativeAdLoader.loadNativeInternal(ctx, lastNativePlacement, adUnits, callback)
}
