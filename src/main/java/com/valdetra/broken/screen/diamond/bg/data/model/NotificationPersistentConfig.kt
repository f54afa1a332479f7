/*
 * Wraps the JSON array under key notifications as Notification records.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import com.squareup.moshi.Json

data class NotificationPersistentConfig(
    @param:Json(name = "notifications")
    val notifications: List<Notification>
)
