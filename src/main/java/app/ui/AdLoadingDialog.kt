package app.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.valdetra.broken.screen.diamond.bg.R

/**
 * Short "loading ad" dialog shown before a home interstitial (HomeBombDialogRunnable 0). Nobody
 * keeps it, so it closes itself after SHOW_MILLIS or when its activity goes away.
 */
class AdLoadingDialog(private val activity: Activity) : Dialog(activity) {

    companion object {
        const val SHOW_MILLIS = 1000L
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_loading)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        handler.postDelayed({
            if (isShowing && !activity.isFinishing && !activity.isDestroyed) dismiss()
        }, SHOW_MILLIS)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacksAndMessages(null)
    }
}
