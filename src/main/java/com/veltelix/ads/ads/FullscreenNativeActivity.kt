/*
 * Hosts a FullscreenNativeFragment in flContent and passes it the placement and mode strings from
 * the launching intent. Every touch goes through dispatchTouchEvent first. A down stamps the
 * fragment's lastEventTime, and an up within 200 ms of it schedules closeAd unless the close was
 * already clicked. The touch is still delivered to the views afterward.
 */
package com.veltelix.ads.ads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import app.ads.FullscreenNativeFragment
import com.valdetra.broken.screen.diamond.bg.R
import androidx.appcompat.app.AppCompatActivity

class FullscreenNativeActivity : AppCompatActivity() {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val fullscreenNativeFragment =
            supportFragmentManager.findFragmentById(R.id.flContent) as? FullscreenNativeFragment

        // For example, a down at t and an up at t+150 ms queue closeAd for t+250 ms, while an up
        // at t+300 ms queues nothing. If the fragment is not found, the as? cast gives null and
        // both branches do nothing.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                fullscreenNativeFragment?.apply {
                    lastEventTime = System.currentTimeMillis()
                }
            }

            MotionEvent.ACTION_UP -> {
                fullscreenNativeFragment?.apply {
                    // Treat a short press as a tap and forward it after a delay.
                    if ((System.currentTimeMillis() - lastEventTime) < 200) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            Runnable { if (!isCloseClicked) closeAd() },
                            100
                        )
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_native)

        val
                placementBundle =
            intent.extras?.getString("BUNDLE_PLACEMENT_KEY") ?: ""
        val
                modeBundle = intent.extras?.getString("BUNDLE_MODE_KEY") ?: ""
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.flContent,
                FullscreenNativeFragment().apply {
                    arguments = Bundle().apply {
                        putString("BUNDLE_PLACEMENT_KEY", placementBundle)
                        putString("BUNDLE_MODE_KEY", modeBundle)
                    }
                }, null
            )
            // Unlike commit, this call does not throw if the activity state has already been
            // saved.
            commitAllowingStateLoss()
        }
    }
}
