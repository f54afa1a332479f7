package app.ads

import android.graphics.Color
import android.graphics.Paint
import ads.appopen.AppOpenManager
import app.api.ApiService
import app.functions.ZeroArgAction
import app.network.ApiLoggingInterceptor
import app.network.GameApi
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
        // Throws NullPointerException if AppOpenManager.instance has not been set before this kind
        // is invoked.
        1 -> AppOpenManager.instance!!
        2 -> ApiService()
        3 -> {
            val gson = Gson()
            val httpClient = OkHttpClient.Builder()

            // Reads and writes each time out after 30 seconds; the connect timeout keeps the
            // OkHttp default.
            httpClient.readTimeout(30, TimeUnit.SECONDS)
            httpClient.writeTimeout(30, TimeUnit.SECONDS)
            httpClient.addInterceptor(ApiLoggingInterceptor())

            val callFactory = httpClient.build()

            // Retrofit rejects a base URL without a trailing slash, and relative endpoint paths
            // resolve under api/.
            val retrofit = Retrofit.Builder()
                .baseUrl("https://slack.com/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(callFactory)
                .build()

            retrofit.create(GameApi::class.java)
        }
        else -> Paint().apply {
            color = Color.LTGRAY
            style = Paint.Style.STROKE
            strokeWidth = 8f
        }
    }
}
