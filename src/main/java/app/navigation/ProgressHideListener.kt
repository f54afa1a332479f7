/*
 * Glide listener for GIF loads that hides an optional circular progress indicator once the load
 * either fails or succeeds.
 */
package app.navigation

import android.view.View
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProgressHideListener(private val circularIndicator: CircularProgressIndicator?) :
    RequestListener<GifDrawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        circularIndicator?.visibility = View.GONE
        // Returning false lets Glide go on with its default handling, so the error drawable or the
        // GIF still reaches the target.
        return false
    }

    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        circularIndicator?.visibility = View.GONE
        return false
    }
}
