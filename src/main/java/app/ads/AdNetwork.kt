package app.ads

/** Ad networks a waterfall unit names in its "network" field. */
enum class AdNetwork(val value: String) {
    ADMOB("admob"), FACEBOOK("facebook"), VELTELIX("veltelix"), MINTEGRAL("mintegral");

    companion object {
        /** Case-insensitive; null for an unknown name. */
        @JvmStatic
        fun fromValue(name: String?): AdNetwork? = values().firstOrNull { it.value.equals(name, ignoreCase = true) }
    }
}
