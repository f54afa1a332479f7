package app.data

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences wrapper, one per process (Koin single); the repositories read and write
 * their keys through [sharedPreferences].
 */
class AppPreferences(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /** How many times the full-screen ad counter "number_show_full" has been bumped. */
    fun showCount(): Int = sharedPreferences.getInt("number_show_full", 0)

    /** Home sets it to false once the user has reached the home screen. */
    fun setFirstTimeUsing(context: Context, value: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_FIRST_TIME_USING, value).apply()
    }

    companion object {
        const val PREFS_NAME = "prank_phone_screen_prefs"
        const val KEY_FIRST_TIME_USING = "first_time_using"
    }
}
