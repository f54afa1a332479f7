/*
 * Stores a chosen background's image url under background_gun in GunRepo's prefs when run, backing
 * GunRepo.saveBackground.
 */
package app.wallpaper

import io.reactivex.rxjava3.functions.Action

import com.valdetra.broken.screen.diamond.bg.data.model.Background

class GunBackgroundSaver(
    @JvmField val repo: GunRepo,
    @JvmField val payload: Background
) : Action {
    override fun run() {
        repo.prefs.putString("background_gun", payload.imageUrl)
    }
}
