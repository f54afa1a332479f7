package holder

import app.ads.config.AppConfig

/** Process-wide holder of the [AppConfig] that Application sets at start. */
object AdDebugHolder {
    var config: AppConfig? = null
}
