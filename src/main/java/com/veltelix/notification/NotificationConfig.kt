package com.veltelix.notification

/**
 * Daily reminders read from remote config "prank_phone_screen_notification" (Gson), stored under
 * KEY_NOTIFICATION_CONFIG and read back by [DailyWorker]. Every field has a default, so Gson builds
 * it through the no-argument constructor and a missing field keeps its default.
 */
data class NotificationConfig(
    val enableTracking: Boolean = false,
    val notifications: List<NotificationItem> = emptyList(),
) {
    /**
     * One reminder, shown every day at hourOfDay:minOfHour. id must be a number (it is the
     * notification id); extra is copied into the launch intent ("thumb_url" is the thumbnail).
     */
    data class NotificationItem(
        val id: String = "",
        val title: String = "",
        val message: String = "",
        val hourOfDay: Int = 0,
        val minOfHour: Int? = null,
        val showThumbnail: Boolean = false,
        val extra: Map<String, String>? = null,
    )
}
