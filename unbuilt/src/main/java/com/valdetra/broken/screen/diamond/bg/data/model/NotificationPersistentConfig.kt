package com.valdetra.broken.screen.diamond.bg.data.model

import json.JsonName

/**
 * Holds Notification items, not NotificationPersistent; an empty list is not rejected.
 */
data class NotificationPersistentConfig(
    @param:JsonName(name = "notifications")
    val notifications: List<Notification>
)
