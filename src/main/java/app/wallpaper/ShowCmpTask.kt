/*
 * Runs one of two actions chosen by kind: kind 0 stores the current time in milliseconds as
 * day_show_cmp in a PrefsHolder's prefs, and any other kind sets a CallViewModel's videoDownloaded
 * to true.
 */
package app.wallpaper

import io.reactivex.rxjava3.functions.Action

import app.viewmodel.CallViewModel

class ShowCmpTask(
    @JvmField val payload: Any,
    @JvmField val kind: Int
) : Action {

    override fun run() {
        // payload must have the type its kind expects, or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val holder = payload as PrefsHolder
                holder.prefs.sharedPreferences
                    .edit()
                    .putLong("day_show_cmp", System.currentTimeMillis())
                    .apply()
            }

            else -> {
                val vm = payload as CallViewModel
                vm.videoDownloaded.value = true
            }
        }
    }
}
