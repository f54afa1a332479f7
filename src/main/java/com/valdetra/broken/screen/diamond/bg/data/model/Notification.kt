/*
 * Holds a single title mapped from the JSON key title.
 */
package com.valdetra.broken.screen.diamond.bg.data.model

import com.squareup.moshi.Json

data class Notification(
    @param:Json(name = "title")
    val title: String = ""
)
