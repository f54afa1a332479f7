package app.wallpaper

/**
 * Implements ElectricRepoContract itself and keeps the wrapped ElectricRepo reachable as
 * source.
 */
class ElectricRepoWrapper(
    @JvmField val source: ElectricRepo,
) : ElectricRepoContract
