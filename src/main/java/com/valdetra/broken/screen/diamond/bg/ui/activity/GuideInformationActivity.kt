/*
 * Shows the guide layout as a full-width panel pinned to the bottom of the window, with its text
 * built from the permission-setting description and the app name. FLAG_NOT_TOUCH_MODAL lets
 * touches outside the panel reach the windows behind it. The activity closes itself after five
 * seconds, or earlier when the close icon is tapped.
 */
package com.valdetra.broken.screen.diamond.bg.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.valdetra.broken.screen.diamond.bg.R
import androidx.appcompat.app.AppCompatActivity

class GuideInformationActivity : AppCompatActivity() {

    /**
     * Created on the main thread, so the delayed finish posted below also runs on the UI thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_information)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setGravity(Gravity.BOTTOM)

            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            // 5000 ms is five seconds after onCreate, whether or not the user interacts.
            handler.postDelayed({ finish() }, 5000)
            // The width and height changes above take effect only once this params object is
            // handed back to the window.
            window?.setAttributes(this)
            val textView: TextView = findViewById(R.id.textView)
            textView.text =
                getString(R.string.des_guide_permission_setting, getString(R.string.app_name))
            val ivClose: ImageView = findViewById(R.id.ivClose)
            ivClose.setOnClickListener {
                finish()
            }
        }
    }
}
