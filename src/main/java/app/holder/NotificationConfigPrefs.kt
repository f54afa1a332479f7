/*
 * Lazily opens the private "PREF_NOTIFICATION_CONFIG" preferences file on first access and reuses
 * that same instance afterwards.
 */
package app.holder

import android.content.Context
import android.content.SharedPreferences

class NotificationConfigPrefs(val context: Context) {
    val preferences = lazy {
        context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE)
    }

    val sharedPreferences: SharedPreferences get() = preferences.value
}
