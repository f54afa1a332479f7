/*
 * Forwards splash-ad calls to an MBSplashHandler held in a public field. No method here creates
 * that handler, so it must be assigned from outside; until then every call, destroy included, does
 * nothing.
 */
package ads.wrapper

import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import splash.SplashListener

class SplashAd {
    @JvmField
    var handler: MBSplashHandler? = null
    fun destroy() {
        handler?.onDestroy()
    }

    fun preLoad() {
        handler?.preLoad()
    }

    fun preLoadByToken(token: String) {
        handler?.preLoadByToken(token)
    }

    fun setLoadListener(listener: SplashListener?) {
        handler?.setSplashLoadListener(listener)
    }

    fun setShowListener(listener: SplashListener?) {
        handler?.setSplashShowListener(listener)
    }

    fun show(layout: RelativeLayout?) {
        handler?.show(layout)
    }
}
