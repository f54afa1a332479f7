package app.wallpaper

import storage.AssetRepository

/**
 * GunBackgroundSaver writes the gun background URL into these prefs.
 */
class GunRepo(
    @JvmField val prefs: AssetRepository
) : GunRepoContract
