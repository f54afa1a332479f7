package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The crack trigger chosen on the crack detail screen ("TOUCH", "SHAKE" or "DEFAULT"), kept in its
 * own prefs file PREF_SAVE_CRACK_MODE under PREF_KEY_CRACK_MODE; read back when the overlay starts.
 */
class CrackModePreferences(private val context: Context) {

    val sharedPreferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("PREF_SAVE_CRACK_MODE", Context.MODE_PRIVATE)
    }

    fun saveMode(mode: String) {
        sharedPreferences.value.edit().putString("PREF_KEY_CRACK_MODE", mode).apply()
    }
}
