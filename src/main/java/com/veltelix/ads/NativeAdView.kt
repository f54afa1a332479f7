package com.veltelix.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ads.config.AdItem
import app.ads.ctr.CtrConfigV2
import callbacks.OnCloseButtonReadyListener
import nativead.OnCloseListener

/**
 * The container a screen's layout gives to native ads. The loader tells it which ad item (and
 * backup) it shows and the CTR settings; the ad's own view is attached inside.
 */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adItem: AdItem? = null
        private set
    var backupAdItem: AdItem? = null
        private set
    var isPrimaryLoaded = false
        private set
    var managementCtr: CtrConfigV2? = null
        private set
    var backupManagementCtr: CtrConfigV2? = null
        private set
    var admobTemplateType = 0
        private set
    private var closeListener: OnCloseListener? = null
    private var closeButtonReadyListener: OnCloseButtonReadyListener? = null
    private var adContent: View? = null

    fun setAdItem(item: AdItem?) { adItem = item }
    fun setBackupAdItem(item: AdItem?) { backupAdItem = item }
    fun setNativePrimaryKeyLoaded(loaded: Boolean) { isPrimaryLoaded = loaded }
    fun setNativeManagementCtr(ctr: CtrConfigV2) { managementCtr = ctr }
    fun setNativeBackupManagementCtr(ctr: CtrConfigV2) { backupManagementCtr = ctr }
    fun setAdmobTemplateType(type: Int) { admobTemplateType = type }
    fun setOnClickButtonCloseListener(listener: OnCloseListener?) { closeListener = listener }
    fun setOnCloseButtonReadyListener(listener: OnCloseButtonReadyListener?) { closeButtonReadyListener = listener }

    /** Replaces the shown ad view; views the layout put inside (close button...) stay on top. */
    fun attach(view: View) {
        adContent?.let { removeView(it) }
        adContent = view
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.VISIBLE
    }

    /** Closes the ad: hides the view and tells the close listener. */
    fun close() {
        visibility = View.GONE
        closeListener?.onClose()
    }
}
