package app.wallpaper

/**
 * Implements BackgroundRepoContract itself and keeps the wrapped BackgroundRepo reachable as
 * source.
 */
class BackgroundRepoWrapper(
    @JvmField val source: BackgroundRepo,
) : BackgroundRepoContract {
    /** The wrapped local data source, under the name the diamond screens use. */
    val localDataSource: BackgroundRepo get() = source
}
