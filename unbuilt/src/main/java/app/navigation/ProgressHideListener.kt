package app.navigation

import android.view.View
import com.google.android.material.progressindicator.CircularProgressIndicator
import h8.r_2
import s8.c_2
import x8.g_2

/**
 * Both callbacks set the indicator GONE. A null indicator is accepted and ignored.
 */
class ProgressHideListener(private val circularIndicator: CircularProgressIndicator?) :
    g_2<c_2> {
    override fun a(e: r_2?) {
        circularIndicator?.visibility = View.GONE
    }

    override fun g(resource: c_2?) {
        circularIndicator?.visibility = View.GONE
    }
}
