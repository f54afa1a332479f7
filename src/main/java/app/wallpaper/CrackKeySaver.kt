/*
 * Writes the service_crack_key flag into CrackRepo's shared preferences when run, backing the
 * Completable of CrackRepo.saveServiceCrackKey.
 */
package app.wallpaper

import io.reactivex.rxjava3.functions.Action

class CrackKeySaver(
    @JvmField val repo: CrackRepo,
    @JvmField val enabled: Boolean
) : Action {

    override fun run() {
        // apply() updates the in-memory prefs at once and writes to disk in the background, so run
        // returns without waiting.
        repo.prefs
            .sharedPreferences
            .edit()
            .putBoolean("service_crack_key", enabled)
            .apply()
    }
}
