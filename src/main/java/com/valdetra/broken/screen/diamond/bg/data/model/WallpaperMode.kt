package com.valdetra.broken.screen.diamond.bg.data.model

/**
 * BOTH is its own value, not HOME and LOCK combined as flags.
 */
enum class WallpaperMode {
    HOME, LOCK, BOTH
}
