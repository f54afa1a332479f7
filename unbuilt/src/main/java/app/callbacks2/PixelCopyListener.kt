/*
 * When the copy finishes, passes the PixelCopy result code, with the stored holder and callback,
 * to m9.a.
 */
package app.callbacks2

import android.view.PixelCopy
import com.inmobi.media.m9
import kotlin.jvm.internal.b0_2

class PixelCopyListener(val holder: b0_2, val callback: m9) :
    PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        m9.a(holder, callback, copyResult)
    }
}
