/*
 * Shows a full-screen effect window. Depending on the "electric_color" extra it draws an
 * ElectricView in a chosen colour or shows a transparent layout. A non-zero "time_stop" extra
 * starts a countdown that finishes the activity. The timer is kept in AdActivityFlags so onDestroy
 * can cancel it. When a "url_fire" extra is present, each touch-down places a fire GIF under the
 * finger and plays a sound. Pressing back, or resuming after any pause, reopens MainActivity and
 * finishes.
 */
package com.valdetra.broken.screen.diamond.bg.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricColor
import com.valdetra.broken.screen.diamond.bg.ui.widget.ElectricView
import app.effects.FinishOnlyCountdownTimer
import app.effects.SoundPlayer
import org.koin.android.ext.android.inject
import app.state.AdActivityFlags
import remote.ApiService

class TransparentActivity : AppCompatActivity() {
    private var electricView: ElectricView? = null
    private val soundPlayer: SoundPlayer by inject()

    /**
     * Set on the first pause, so only a resume after a pause sends the user back to MainActivity.
     * The resume right after creation does not.
     */
    private var wasPaused = false
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so colorId is null only when the intent has
        // no extras at all.
        val colorId = intent?.extras?.getInt("electric_color")
        // A missing key also reads as 0. Both null and 0 mean no countdown is started.
        val timeStop: Long? = intent?.extras?.getLong("time_stop")
        if (timeStop != null) {
            if (timeStop != 0L) {
                val countDownTimer = FinishOnlyCountdownTimer(timeStop, ::onCountDownFinish)
                AdActivityFlags.countDownTimer = countDownTimer
                countDownTimer.start()
            }
        }
        electricView = ElectricView(this)
        // With no extras, colour id 1 is used.
        val color = ElectricColor.getColorWithId(colorId ?: 1)
        val colorPaint = ContextCompat.getColor(this, color)
        electricView?.setColorPaint(colorPaint)

        // Only an explicit 0 selects the transparent layout. For example, colorId 3 or null shows
        // the electric view.
        if (colorId == null || colorId != 0) {
            setContentView(electricView)
        } else {
            setContentView(R.layout.activity_transparent)
        }

        // Lets the window extend past the screen decor, so the effect can cover the area under the
        // system bars.
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun onCountDownFinish() {
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (soundPlayer.isPlaying()) {
            soundPlayer.stop()
            soundPlayer.release()
        }
        // The field is null when no countdown was started in this process.
        AdActivityFlags.countDownTimer?.cancel()
        electricView?.player?.stop()
        electricView?.player?.release()
        electricView = null
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        // The player is only stopped here. Resuming after a pause leaves the activity instead of
        // restarting it.
        electricView?.player?.stop()
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only touch-down creates a GIF; moves and lifts go straight to super.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val touchedX = event.x
            val touchedY = event.y

            val imageView = ImageView(this)

            // Without this extra, touches have no effect beyond the default handling.
            val url: String? = intent?.extras?.getString("url_fire")
            if (url != null) {
                val apiService = ApiService()

                // The fire animation is fetched from a private repository with a token from remote config
                val accessToken = apiService.getRemoteConfig().getString("pd_access_token")
                val headers = LazyHeaders.Builder()
                    .addHeader("Accept", "application/vnd.github.v3.raw")
                    .addHeader("Authorization", "token $accessToken")
                    .build()
                // The final address is the remote-config base URL followed by the extra's path.
                // The headers request raw file content.
                val gifUrl = GlideUrl(apiService.getRemoteConfig().getString("asset_base_url") + url, headers)
                Glide.with(this)
                    .asGif()
                    .load(gifUrl)
                    .into(imageView)
                // The image is 400×400 px, so subtracting 200 centres it on the touch. For
                // example, a touch at (500, 800) places it at (300, 600).
                imageView.layoutParams = FrameLayout.LayoutParams(400, 400)
                imageView.x = touchedX - 200
                imageView.y = touchedY - 200
                val container = findViewById<View>(R.id.activity_transparent) as ViewGroup
                // Each touch adds a new view, and earlier GIFs stay on screen.
                container.addView(imageView)
                // The sound is not restarted while it is playing, so rapid taps don't stack
                // sounds.
                if (!soundPlayer.isPlaying()) soundPlayer.play(R.raw.fire_sound)
            }
        }
        return super.onTouchEvent(event)
    }
}
