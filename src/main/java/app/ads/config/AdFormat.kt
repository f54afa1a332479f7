package app.ads.config

/** The kind of the splash ad, read from the prefix of its unit key. */
enum class AdFormat { OPEN, INTERSTITIAL, FULLSCREEN_NATIVE }
