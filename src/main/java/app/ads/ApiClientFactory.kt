package app.ads

import remote.ApiService
import app.network.ApiLoggingInterceptor
import app.network.FeedbackChatApi
import com.veltelix.feedback.FeedbackSender
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientFactory(
    val kind: Int,
) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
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
            // resolve under api/. The feedback endpoint is a setting (FeedbackSender.baseUrl).
            val retrofit = Retrofit.Builder()
                .baseUrl(FeedbackSender.baseUrl!!)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(callFactory)
                .build()

            retrofit.create(FeedbackChatApi::class.java)
        }
        // Kinds 0 (map), 1 (app-open manager) and the outline paint are not built in this app.
        else -> null
    }
}
