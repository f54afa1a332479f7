package app.wallpaper

import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect

/**
 * Holds no state; BugInsectRepoWrapper takes an instance as its source.
 */
class BugInsectRepo : BugInsectRepoContract {
    /** The bugs of "bug_insect_list". */
    @Suppress("UNCHECKED_CAST")
    fun bugInsectAssets(): List<BugInsect> = ListLoader(0).call() as List<BugInsect>
}
