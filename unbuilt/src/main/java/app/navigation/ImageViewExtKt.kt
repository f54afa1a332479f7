package app.navigation

import android.content.ContentResolver
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.valdetra.broken.screen.diamond.bg.R
import h8.r_2
import app.ads.ApiClientFactory
import app.util.LazyFactory
import x8.g_2

fun ImageView.loadResourceImage(resource: Int) {
    val thumbnail = Glide.with(this)
        .asDrawable()
        .q() as RequestBuilder<Drawable>
    val request = Glide.with(this).asDrawable()
    request.y(request.E(resource))
        .G(thumbnail)
        .into(this)
}

fun ImageView.tintImage(resource: Int) {
    val color = context?.let { ContextCompat.getColor(it, resource) } ?: return
    this.imageTintList = ColorStateList.valueOf(color)
}

fun ImageView.loadRemoteImage(url: String, refImage: CircularProgressIndicator?) {
    // The indicator is shown before the request, and either listener callback hides it again.
    refImage?.show()

    // Raw repository content is requested with the token from remote config
    val token = LazyFactory.create(ApiClientFactory(2)).value.remoteConfig.getString("pd_access_token")

    val headerBuilder = LazyHeaders.Builder()
    headerBuilder.addHeader("Accept", "application/vnd.github.v3.raw")
    headerBuilder.addHeader("Authorization", "token $token")
    val headers = headerBuilder.build()

    (Glide.with(this).asDrawable().E(
        GlideUrl(
            "https://raw.githubusercontent.com/sample-studio/sample-assets/main/$url",
            headers
        )
    ).k(
        ContextCompat.getDrawable(context, R.drawable.bg_place_holder)
    ) as RequestBuilder<Drawable>).D(object : g_2<Drawable> {
        override fun a(e: r_2?) {
            refImage?.visibility = View.GONE
        }

        override fun g(resource: Drawable?) {
            refImage?.visibility = View.GONE
        }
    })
        .into(this);
}

fun loadUriImage(uri: Uri, view: ImageView) {
    Glide.with(view.context).asDrawable().run {
        val request = E(uri)
        // Only android.resource URIs get the extra y() step. Other schemes load the request as
        // built.
        when (uri.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                y(request)
            }
            else -> {
                request
            }
        }
    }.into(view)
}
