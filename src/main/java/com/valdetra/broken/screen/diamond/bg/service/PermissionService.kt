package com.valdetra.broken.screen.diamond.bg.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import com.valdetra.broken.screen.diamond.bg.ui.activity.MainActivity

/**
 * Started with the overlay-permission settings screen (PermissionRequestAction). It checks every
 * half second whether "display over other apps" has been granted; once it is, it brings the app
 * back with the same extras (extra_crack_screen_permission or extra_bug_insect_permission) plus the
 * matching action_to_crack_screen_details / action_to_bug_insect_details flag, which the splash
 * screen and MainActivity.handlePermissionIntent turn into the detail screen again. The detail
 * screens stop it when they resume while the permission is still missing.
 */
class PermissionService : Service() {

    companion object {
        const val EXTRA_CRACK_SCREEN = "extra_crack_screen_permission"
        const val EXTRA_BUG_INSECT = "extra_bug_insect_permission"
        private const val CHECK_INTERVAL_MS = 500L
    }

    private val handler = Handler(Looper.getMainLooper())
    private var extras: Bundle? = null

    private val checkPermission = object : Runnable {
        override fun run() {
            if (Settings.canDrawOverlays(this@PermissionService)) {
                bringAppBack()
                stopSelf()
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        extras = intent?.extras
        handler.removeCallbacks(checkPermission)
        handler.postDelayed(checkPermission, CHECK_INTERVAL_MS)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(checkPermission)
        super.onDestroy()
    }

    private fun bringAppBack() {
        val intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        extras?.let { intent.putExtras(it) }
        when {
            extras?.containsKey(EXTRA_CRACK_SCREEN) == true ->
                intent.putExtra("action_to_crack_screen_details", true)
            extras?.containsKey(EXTRA_BUG_INSECT) == true ->
                intent.putExtra("action_to_bug_insect_details", true)
        }
        startActivity(intent)
    }
}
