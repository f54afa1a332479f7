package com.valdetra.broken.screen.diamond.bg.data.model

import json.JsonName

/**
 * title defaults to an empty string, so it is never null.
 */
data class Notification(
    @param:JsonName(name = "title")
    val title: String = ""
)
