/*
 * Runs one background job chosen by kind, casting target and argument to the types that branch
 * expects; a wrong pairing fails with ClassCastException. Kind 0 writes a list, 1 stores fetch
 * settings, 2 loads backgrounds by type, 3 saves a call model, and any other passes a Callable and
 * a fallback to an external helper.
 */
package app.tasks2

import app.wallpaper.BackgroundRepo
import app.wallpaper.CallRepo
import ch.ConfigHolder
import ch.FetchSettings
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import java.util.concurrent.Callable

class DeferredTask(private val kind: Int, private val target: Any?, private val argument: Any?) : Callable<Any> {


    override fun call(): Any? {
        when (kind) {


            0 -> {
                val store = target as ListStore
                val entries = argument as List<*>
                store.writer.writeList(store.key, entries)
                return null
            }


            1 -> {
                val holder = target as ConfigHolder
                val settings = argument as FetchSettings
                val metadata = holder.metadataClient
                // Both values are written inside one synchronized block, so concurrent runs of
                // this branch cannot interleave their edits.
                synchronized(metadata.b) {
                    // The timeout is fixed at 60 seconds; only the minimum fetch interval comes
                    // from the settings.
                    metadata.a.edit()
                        .putLong(
                            "fetch_timeout_in_seconds",
                            60
                        )
                        .putLong(
                            "minimum_fetch_interval_in_seconds",
                            settings.minimumFetchIntervalInSeconds
                        )
                        .commit()
                }
                return null
            }

            2 -> {
                val typeWallpaper = argument as String
                // Target is ignored here; only the type string decides what is loaded.
                return BackgroundRepo.loadByType(typeWallpaper)
            }

            3 -> {
                val repo = target as CallRepo
                val callModel = argument as CallModel
                repo.callStore.save(callModel)
                return Unit
            }

            else -> {
                val task = target as Callable<*>
                @Suppress("UNCHECKED_CAST")
                val fallback = argument as () -> Unit
                return com.vungle.ads.internal.executor.e_2.a_2.a(task, fallback)

            }


        }
    }
}
