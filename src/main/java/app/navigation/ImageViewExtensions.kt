/*
 * Glide helpers that put images into ImageViews from a resource id, a URI or a remote path, plus a
 * color tint. The remote loader builds its URL and auth header from remote config values read at
 * call time, and its request listener hides an optional progress indicator.
 */
package app.navigation

import android.content.ContentResolver
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.valdetra.broken.screen.diamond.bg.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import remote.ApiService

/**
 * Glide.with(this) ties the load to the fragment or activity that holds this view.
 */
fun ImageView.loadResourceImage(resource: Int) {
    val thumbnail = Glide.with(this)
        .asDrawable()
        .clone()
    val request = Glide.with(this).asDrawable()
    request.load(resource)
        .thumbnail(thumbnail)
        .into(this)
}

fun ImageView.tintImage(resource: Int) {
    // resource is a color resource id; the color becomes a one-color tint list used for every view
    // state.
    val color = context?.let { ContextCompat.getColor(it, resource) } ?: return
    this.imageTintList = ColorStateList.valueOf(color)
}

fun ImageView.loadRemoteImage(url: String, progress: CircularProgressIndicator?) {
    // The indicator is shown before the request, and either listener callback hides it again.
    progress?.show()

    // Raw repository content is requested with the token from remote config
    val token = ApiService().getRemoteConfig().getString("pd_access_token")

    // The headers travel with the GlideUrl, but Glide's cache key for a GlideUrl is the URL string
    // alone, so a cached image is reused whatever the token.
    val headerBuilder = LazyHeaders.Builder()
    headerBuilder.addHeader("Accept", "application/vnd.github.v3.raw")
    headerBuilder.addHeader("Authorization", "token $token")
    val headers = headerBuilder.build()

    // The full URL is asset_base_url joined to url with no separator added, so base "assets/" and
    // url "a.png" request "assets/a.png".
    Glide.with(this).asDrawable().load(
        GlideUrl(
            ApiService().getRemoteConfig().getString("asset_base_url") + url,
            headers
        )
    ).placeholder(
        ContextCompat.getDrawable(context, R.drawable.bg_place_holder)
    ).listener(object : RequestListener<Drawable> {
        // Returning false in both callbacks lets Glide handle the target as usual; the listener
        // only hides the indicator.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            progress?.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            progress?.visibility = View.GONE
            return false
        }
    })
        .into(this);
}

fun loadUriImage(uri: Uri, view: ImageView) {
    Glide.with(view.context).asDrawable().run {
        val request = load(uri)
        // android.resource URIs load the request as built, the same as every other scheme.
        when (uri.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                request
            }
            else -> {
                request
            }
        }
    }.into(view)
}
