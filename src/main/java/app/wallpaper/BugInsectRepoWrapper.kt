package app.wallpaper

/**
 * Implements BugInsectRepoContract itself and keeps the wrapped BugInsectRepo reachable as source.
 */
class BugInsectRepoWrapper(
    @JvmField val source: BugInsectRepo,
) : BugInsectRepoContract
