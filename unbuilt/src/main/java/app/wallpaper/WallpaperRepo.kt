package app.wallpaper

import storage.AssetRepository

/**
 * BackgroundUrlSaver stores background image URLs in these prefs.
 */
class WallpaperRepo(
    @JvmField val prefs: AssetRepository
) : WallpaperRepoContract
