/*
 * Writes a chosen background's image url into the WallpaperRepo prefs when run, which is what
 * WallpaperRepo.saveBackground's Completable does on subscribe.
 */
package app.wallpaper

import io.reactivex.rxjava3.functions.Action

import com.valdetra.broken.screen.diamond.bg.data.model.Background

class BackgroundUrlSaver(
    @JvmField val mode: String,
    @JvmField val repo: WallpaperRepo,
    @JvmField val payload: Background
) : Action {

    override fun run() {
        val prefs = repo.prefs
        // Only the exact mode "taser_gun" writes the taser key; any other mode, unknown ones
        // included, overwrites the light-saber key.
        val key = if (mode == "taser_gun") {
            "background_taser_gun"
        } else {
            "background_light_saber"
        }
        prefs.putString(key, payload.imageUrl)
    }
}
