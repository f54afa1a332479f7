package com.veltelix.feedback.api

import androidx.annotation.Keep

/**
 * Đại diện cho phản hồi từ API Slack khi gửi tin nhắn.
 *
 * @property ok True nếu tin nhắn được gửi thành công, false nếu có lỗi.
 * @property error Mô tả lỗi nếu `ok` là false.
 */
@Keep
data class SlackMessageResponse(
    val ok: Boolean,
    val error: String? = null,
)
