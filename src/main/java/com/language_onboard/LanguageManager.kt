package com.language_onboard

import android.content.Context
import android.content.SharedPreferences

/** Keeps the chosen language ("pref_language_code") in the module's preferences. */
class LanguageManager(val context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("language_onboard", Context.MODE_PRIVATE)

    val languageCode: String?
        get() = preferences.getString("pref_language_code", null)
}
