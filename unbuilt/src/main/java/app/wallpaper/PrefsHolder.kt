package app.wallpaper

import storage.AssetRepository

/**
 * Its prefs are written by ShowCmpTask and by DisplayFlagSaver outside mode 0.
 */
class PrefsHolder(
    @JvmField val prefs: AssetRepository
) : PrefsHolderContract
