package app.network

import com.veltelix.feedback.api.SlackMessageBody
import com.veltelix.feedback.api.SlackMessageResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Retrofit API built by ApiClientFactory kind 3: posts a feedback message to the chat endpoint. */
interface FeedbackChatApi {
    @POST("chat.postMessage")
    fun postMessage(@Body body: SlackMessageBody): Call<SlackMessageResponse>
}
