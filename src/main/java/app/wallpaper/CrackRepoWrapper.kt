package app.wallpaper

/**
 * Implements CrackRepoContract itself and keeps the wrapped CrackRepo reachable as source.
 */
class CrackRepoWrapper(
    @JvmField val source: CrackRepo,
) : CrackRepoContract {
    /** The wrapped local data source, under the name the crack screens use. */
    val localDataSource: CrackRepo get() = source

    fun getServiceCrackKey(): Boolean = source.getServiceCrackKey()
}
