package app.network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method, URL and response code (ApiClientFactory kind 3). */
class ApiLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d("ApiLoggingInterceptor", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
