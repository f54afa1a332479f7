/*
 * Runs one of two preference writes chosen by mode: mode 0 stores the instruction_display flag of
 * a BackgroundRepo, and any other mode restarts or bumps the number_show_full counter of a
 * PrefsHolder.
 */
package app.wallpaper

import io.reactivex.rxjava3.functions.Action

class DisplayFlagSaver(
    @JvmField val mode: Int,
    @JvmField val target: Any?,
    @JvmField val enabled: Boolean
) : Action {

    override fun run() {
        // target must have the type its mode expects, or the cast throws ClassCastException.
        when (mode) {
            0 -> {
                val repo = target as BackgroundRepo
                repo.prefs
                    .sharedPreferences
                    .edit()
                    .putBoolean("instruction_display", enabled)
                    .apply()
            }

            else -> {
                val holder = target as PrefsHolder
                val assets = holder.prefs
                // Restarts the counter at 1 when enabled, otherwise counts up
                val next = if (enabled) 1 else assets.sharedPreferences.getInt("number_show_full", 0) + 1
                // Example: with 3 stored, false stores 4; true stores 1 whatever was stored; with
                // nothing stored, false stores 1.
                assets.sharedPreferences.edit().putInt("number_show_full", next).apply()
            }
        }
    }
}
