package app.effects

import android.app.Application
import services.Api_Service

class LazyServiceHolder(application: Application) {
    /**
     * Api_Service is created once, on first access, with the default synchronized lazy.
     */
    val lazyField: Lazy<Api_Service> = lazy { Api_Service(application) }
}
