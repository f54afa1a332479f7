package com.language_onboard.data.model

import androidx.annotation.DrawableRes
import com.valdetra.broken.screen.diamond.bg.R

/** Languages offered on the language screen; countryCode is the locale language code stored. */
enum class Language(val countryCode: String, val countryName: String, @DrawableRes val imageRes: Int) {
    ENGLISH("en", "English", R.drawable.ic_language_flag),
    SPANISH("es", "Español", R.drawable.ic_language_flag),
    FRENCH("fr", "Français", R.drawable.ic_language_flag),
    PORTUGUESE("pt", "Português", R.drawable.ic_language_flag),
    HINDI("hi", "हिन्दी", R.drawable.ic_language_flag);
}
