package com.valdetra.broken.screen.diamond.bg.data.model

import json.JsonName

/**
 * Only id is required. The other fields default to null, and featureId can change later.
 */
data class NotificationPersistent(
    @param:JsonName(name = "id")
    val id: Int,
    @param:JsonName(name = "name")
    val name: String? = null,
    @param:JsonName(name = "iconUrl")
    val iconUrl: String? = null,
    @param:JsonName(name = "featureId")
    var featureId: String? = null
)
