package com.valdetra.broken.screen.diamond.bg.data.model

/**
 * One picker background of the "pd_background_*" values; Background(0, "") means none chosen.
 */
data class Background(
    val id: Int,
    val imageUrl: String,
)
