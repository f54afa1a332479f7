package com.language_onboard.data.model

/** One row of the language list: a language and whether it is the checked one. */
data class LanguageSelector(val language: Language, val isCheck: Boolean)
