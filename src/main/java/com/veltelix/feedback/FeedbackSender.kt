package com.veltelix.feedback

import android.content.Context
import android.util.Log
import app.ads.ApiClientFactory
import app.network.FeedbackChatApi
import com.valdetra.broken.screen.diamond.bg.R
import com.veltelix.feedback.api.SlackMessageBody
import com.veltelix.feedback.api.SlackMessageResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the feedback text through the Retrofit API of ApiClientFactory kind 3, in the background.
 * The endpoint's base URL is a setting (string feedback_base_url, this machine), read on first use.
 */
object FeedbackSender {

    /** Base URL of the feedback endpoint; set from the string resource on the first send. */
    var baseUrl: String? = null

    fun send(context: Context, message: String) {
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.feedback_base_url)
        }
        val api = ApiClientFactory(3).invoke() as FeedbackChatApi
        val body = SlackMessageBody(context.getString(R.string.feedback_channel_id), message)
        api.postMessage(body).enqueue(object : Callback<SlackMessageResponse> {
            override fun onResponse(call: Call<SlackMessageResponse>, response: Response<SlackMessageResponse>) {
                Log.d("FeedbackSender", "sent: ${response.body()?.ok}")
            }

            override fun onFailure(call: Call<SlackMessageResponse>, t: Throwable) {
                Log.w("FeedbackSender", "send failed", t)
            }
        })
    }
}
