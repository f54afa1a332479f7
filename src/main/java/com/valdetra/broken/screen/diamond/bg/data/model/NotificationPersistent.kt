/*
 * JSON record with a required id; the other three fields may be null, and featureId can be
 * reassigned.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import com.squareup.moshi.Json

data class NotificationPersistent(
    @param:Json(name = "id")
    val id: Int,
    @param:Json(name = "name")
    val name: String? = null,
    @param:Json(name = "iconUrl")
    val iconUrl: String? = null,
    @param:Json(name = "featureId")
    var featureId: String? = null
)
