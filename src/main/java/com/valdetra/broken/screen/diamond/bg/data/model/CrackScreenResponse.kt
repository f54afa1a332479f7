package com.valdetra.broken.screen.diamond.bg.data.model

import com.squareup.moshi.Json

/**
 * The "broken_screen_config" value: one list of crack screens.
 */
data class CrackScreenResponse(
    @param:Json(name = "list")
    val list: List<CrackScreen>
)
