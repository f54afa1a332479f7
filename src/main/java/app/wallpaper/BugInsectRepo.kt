package app.wallpaper

/**
 * Holds no state; ModeTaskWrapper takes an instance as its source.
 */
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect

class ModeTaskEmpty : ModeTask {
    /** The bugs of "bug_insect_list". */
    @Suppress("UNCHECKED_CAST")
    fun bundedInsectAssets(): List<BugInsect> = ListLoader(0).call() as List<BugInsect>
}
