package app.wallpaper

/**
 * Implements ElectricRepoContract itself and keeps the wrapped ElectricRepoEmpty reachable as
 * source.
 */
class ElectricRepoWrapper(
    @JvmField val source: ElectricRepoEmpty,
) : ElectricRepoContract
