package app.wallpaper

import storage.AssetRepository

/**
 * Its prefs hold the service_crack_key flag written by CrackKeySaver.
 */
class CrackRepo(
    @JvmField val prefs: AssetRepository
) : CrackRepoContract
