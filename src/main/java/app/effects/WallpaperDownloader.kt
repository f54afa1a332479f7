package app.effects

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valdetra.broken.screen.diamond.bg.data.model.DiamondBG
import com.valdetra.broken.screen.diamond.bg.data.model.WallpaperMode
import remote.ApiService

/* Downloads image from URL using Glide, then applies it as wallpaper */
fun downloadAndSetWallpaper(
    type: String,
    context: FragmentActivity,
    wallpaper: DiamondBG,
    wallpaperMode: WallpaperMode,
    onDone: () -> Unit,
) {
    // The try covers only the setup. Exceptions thrown later inside onResourceReady are not caught
    // by it.
    try {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels

        val wallpaperManager = WallpaperManager.getInstance(context)
        // Hints that the wallpaper should match the screen size in pixels.
        wallpaperManager.suggestDesiredDimensions(width, height)

        /* Obtain API service and access token */
        val apiService = ApiService()
        // The session token goes into the Authorization header, and the Accept value requests the
        // file's raw contents.
        val accessToken = apiService.getRemoteConfig().getString("pd_access_token")
        val header = LazyHeaders.Builder().addHeader("Accept", "application/vnd.github.v3.raw")
            .addHeader("Authorization", "token $accessToken").build()

        /* Complete wallpaper URL */
        val requestUrl =
            apiService.getRemoteConfig().getString("asset_base_url") + wallpaper.url

        // Glide keys its cache on the URL string, so a different token still hits a cached image
        // for the same path.
        val glideUrl = GlideUrl(requestUrl, header)

        // Glide decodes off the main thread and calls onResourceReady or onLoadFailed on the main
        // thread; either ends in onDone.
        Glide.with(context).asBitmap().load(glideUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Any mode other than HOME or LOCK sets both screens, system first.
                    when (wallpaperMode) {
                        /* Set on home or lock screen */
                        WallpaperMode.HOME -> wallpaperManager.setBitmap(
                            resource,
                            null,
                            true,
                            WallpaperManager.FLAG_SYSTEM
                        )
                        WallpaperMode.LOCK -> wallpaperManager.setBitmap(
                            resource,
                            null,
                            true,
                            WallpaperManager.FLAG_LOCK
                        )

                        /* Set for both locations */
                        else -> {
                            wallpaperManager.setBitmap(
                                resource,
                                null,
                                true,
                                WallpaperManager.FLAG_SYSTEM
                            )
                            wallpaperManager.setBitmap(
                                resource,
                                null,
                                true,
                                WallpaperManager.FLAG_LOCK
                            )
                        }
                    }
                    // Unlike WallpaperSetter, there is no dialog here: only onDone runs, on the
                    // main thread.
                    ContextCompat.getMainExecutor(context).execute {
                        onDone()
                    }
                }

                // A failed download sets no wallpaper, but still ends the caller's wait.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onDone()
                }

                // The bitmap isn't kept after onResourceReady, so nothing needs releasing here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
