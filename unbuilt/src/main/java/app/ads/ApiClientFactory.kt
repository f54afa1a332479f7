/*
 * Builds one of three objects by kind: kind 0 gives a new empty HashMap, kind 1 the AppOpenManager
 * singleton, and every other kind a light grey stroke Paint 8 pixels wide.
 */
package app.ads

import android.graphics.Color
import android.graphics.Paint
import ads.appopen.AppOpenManager
import app.api.ApiService
import app.functions.ZeroArgAction
import app.network.ApiLoggingInterceptor
import app.network.FeedbackChatApi
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientFactory(
    val kind: Int,
) : ZeroArgAction<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> java.util.HashMap<Any?, Any?>()
        // The !! throws NullPointerException while AppOpenManager.instance is still null.
        1 -> AppOpenManager.instance!!
        // (this branch is in the build: src/main/java/app/ads/ApiClientFactory.kt)
        else -> Paint().apply {
            color = Color.LTGRAY
            style = Paint.Style.STROKE
            strokeWidth = 8f
        }
    }
}
