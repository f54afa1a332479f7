package app.ads.config

/** The app's attribution and ad debug settings: no AppsFlyer key ships, so attribution stays off. */
class AppConfig(
    val appsFlyerKey: String? = null,
    val debug: Boolean = false,
    val appMetricaKey: String? = null,
    val testDeviceIds: List<String> = emptyList(),
)
