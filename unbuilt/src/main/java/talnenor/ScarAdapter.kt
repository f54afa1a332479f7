/*
 * Adapts an SDK key into three ad-loading entry points, for interstitial, banner and rewarded
 * handlers. Each builds a loader from the context, sdkWrapper, the ad config, the inherited d and
 * the listener, wraps that loader, and passes the wrapper to k_2.m0.
 */
package talnenor

import android.content.Context
import android.widget.RelativeLayout
import com.unity3d.scar.adapter.common.d_2
import com.unity3d.scar.adapter.common.j_2
import com.unity3d.scar.adapter.common.k_2
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler
import pj.c_2
import wj.f_2

class ScarAdapter(adapter: d_2<k_2>, sdkKey: String) : j_2(adapter) {
    /**
     * Declared before init so it is already set when init passes it to xj.b_2 and stores the
     * result in the inherited a.
     */
    val sdkWrapper: vj.a_2 = vj.a_2(oj.a_2(sdkKey))

    init {
        a = xj.b_2(sdkWrapper)
    }

    override fun a(context: Context, adConfig: c_2, listener: ScarInterstitialAdHandler) {
        val loader = wj.d_2(context, sdkWrapper, adConfig, d, listener)
        kotlin.jvm.internal.k_2.m0(uj.a_2(this, loader, adConfig))
    }

    override fun b(context: Context, parent: RelativeLayout, adConfig: c_2, width: Int, height: Int, listener: ScarBannerAdHandler) {
        val loader = wj.b_2(context, parent, sdkWrapper, adConfig, width, height, d, listener)
        kotlin.jvm.internal.k_2.m0(uj.c_2(loader))
    }

    override fun c(context: Context, adConfig: c_2, listener: ScarRewardedAdHandler) {
        val loader = f_2(context, sdkWrapper, adConfig, d, listener)
        kotlin.jvm.internal.k_2.m0(uj.b_2(this, loader, adConfig))
    }
}
