/*
 * When invoked as a function, applies the bitmap as wallpaper on the home screen, the lock screen
 * or both, by mode. It then queues an a0_2 built from the activity, type, wallpaper, mode,
 * progress dialog, onDone and 1 to run on the activity's main thread.
 */
package app.effects

import android.app.Activity
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.ironsource.mediationsdk.a0_2
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.WallpaperMode

class WallpaperSetter(
    val mode: WallpaperMode,
    val wallpaperManager: WallpaperManager,
    val bitmap: Bitmap,
    val activity: Activity,
    val type: String,
    val wallpaper: DiamondBG,
    val progressDialog: ProgressDialog,
    val onDone: () -> Unit,
) : () -> Unit {
    /* Set wallpaper based on selected mode: HOME, LOCK, or both */
    override fun invoke() {
        // Any mode other than HOME or LOCK goes to the else branch and writes to both screens.
        when (mode) {
            // A null crop hint uses the whole bitmap, and true allows the wallpaper to be backed
            // up.
            WallpaperMode.HOME -> wallpaperManager.setBitmap(
                bitmap,
                null,
                true,
                WallpaperManager.FLAG_SYSTEM
            )
            WallpaperMode.LOCK -> wallpaperManager.setBitmap(
                bitmap,
                null,
                true,
                WallpaperManager.FLAG_LOCK
            )
            else -> {
                // The two writes are separate calls, so if the lock write throws, the home
                // wallpaper has already changed.
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
            }
        }
        ContextCompat.getMainExecutor(activity).execute(
            a0_2(
                activity,
                type,
                wallpaper,
                mode,
                progressDialog,
                onDone,
                1
            )
        )
    }
}
