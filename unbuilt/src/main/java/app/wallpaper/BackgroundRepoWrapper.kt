package app.wallpaper

/**
 * Implements BackgroundRepoContract itself and keeps the wrapped BackgroundRepo reachable as
 * source.
 */
class BackgroundRepoWrapper(
    @JvmField val source: BackgroundRepo,
) : BackgroundRepoContract
