/*
 * Gathers player dependencies once at construction: a data source factory bound to the hub's
 * download manager, a load control provider, and the application context.
 */
package app.solnenia

import android.content.Context

class PlayerComponents(context: Context) {
    val dataSourceFactory: () -> Any?
    val loadControlProvider: () -> Any?
    val appContext: Context

    init {
        val hub = PlayerHub.instance()
        val downloadManager = hub.downloadManager()
        dataSourceFactory = DataSourceFactory(downloadManager)
        loadControlProvider = LoadControlFactory
        // Only the application context is stored, so the context passed in is not kept.
        appContext = context.applicationContext
    }
}
