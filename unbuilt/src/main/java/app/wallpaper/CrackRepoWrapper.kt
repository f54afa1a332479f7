package app.wallpaper

/**
 * Implements CrackRepoContract itself and keeps the wrapped CrackRepo reachable as source.
 */
class CrackRepoWrapper(
    @JvmField val source: CrackRepo,
) : CrackRepoContract
