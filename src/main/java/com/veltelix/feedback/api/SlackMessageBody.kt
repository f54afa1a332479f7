package com.veltelix.feedback.api

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Đại diện cho cấu trúc cơ thể của một tin nhắn gửi đến API Slack.
 *
 * @property channelId ID của kênh Slack để gửi tin nhắn.
 * @property message Nội dung của tin nhắn.
 */
@Keep
data class SlackMessageBody(
    @Expose
    @SerializedName("channel")
    val channelId: String,
    @Expose
    @SerializedName("text")
    val message: String,
)
