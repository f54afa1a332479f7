/*
 * Runs one of four jobs picked by kind on the given target. Kind 0 flushes a pending key/value map
 * to its owner's writer when it is marked. Kind 1 drains stored heartbeats into a gzipped, Base64
 * JSON string. Kind 2 reads the "call_model_list" parameter and parses it into CallModel objects.
 * Any other kind delegates to CallModelSource.load.
 */
package app.tasks2

import android.util.Base64OutputStream
import app.ads.ApiClientFactory
import background.HeartbeatController
import background.HeartbeatEntry
import com.valdetra.broken.screen.diamond.bg.data.model.CallModel
import dh.ParameterHandler
import f9.LazyFactory
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream
import jj.JsonParser
import jj.TypeFactory
import lj.ReflectiveAdapterFactory
import org.json.JSONArray
import org.json.JSONObject
import z7.ApiService

class MultiTaskCallable(private val target: Any?, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {


            0 -> {
                val pending = target as ListStore.Pending
                // The slot is cleared before the snapshot is taken, so anything that sets it after
                // this point is not undone by this run.
                pending.slot.set(null)
                var map: Map<String, String>? = null

                synchronized(pending) {
                    // Only a marked reference is copied, and the mark is cleared under the same
                    // lock, so two overlapping flushes write a given change once.
                    if (pending.ref.isMarked) {
                        val shared =
                            pending.ref.reference

                        // The copy is made under the shared map's own lock and wrapped read-only,
                        // so later edits to shared content cannot change what gets written.
                        val snapshot = synchronized(shared) { Collections.unmodifiableMap(HashMap(shared.content)) }
                        pending.ref.set(pending.ref.reference, false)

                        map = snapshot
                    }
                }

                map?.let { snapshot ->

                    val owner = pending.outer
                    // The write runs outside the pending lock, so slow storage does not block
                    // threads that mark new changes.
                    owner.writer.writeMap(owner.key, snapshot, pending.tag)
                }
                return null
            }

            1 -> {

                val controller = target as HeartbeatController

                synchronized(controller) {
                    // Entries are read and the store is cleared while the controller lock is held,
                    // so each heartbeat goes into only one payload even if calls overlap.
                    val store = controller.storage.get()
                    val list = store.entries()
                    store.clear()
                    val array = JSONArray()
                    for (i in 0 until list.size) {
                        val entry = list[i] as HeartbeatEntry
                        val heartbeat = JSONObject()
                        heartbeat.put("agent", entry.agent())
                        heartbeat.put("dates", JSONArray(entry.dates()))
                        array.put(heartbeat)
                    }
                    val payload = JSONObject()
                    payload.put("heartbeats", array)
                    payload.put("version", "2")

                    // Payload is gzipped, then Base64-encoded (flags 11: URL-safe, no padding, no wrap)
                    val stream = ByteArrayOutputStream()
                    val stream2 = Base64OutputStream(stream, 11)
                    // The inner GZIP stream closes first and writes its trailer, then the Base64
                    // stream flushes its final bytes; only after both is the buffer read.
                    stream2.use {
                        GZIPOutputStream(stream2).use { out ->
                            out.write(payload.toString().toByteArray(Charsets.UTF_8))
                        }
                    }
                    // Base64 output is ASCII, so decoding the buffer as UTF-8 returns it
                    // unchanged.
                    return stream.toString("UTF-8")
                }


            }


            2 -> {

                val value = LazyFactory.create(ApiClientFactory(2)).value as ApiService
                val handler = value.astra().parameterHandler
                val activated = handler.activatedCache
                // Activated value first, then the default, else an empty string
                var json = ParameterHandler.readString(activated, "call_model_list")
                // Listeners are notified only when the activated value is used; a default or
                // missing value triggers no callback.
                if (json != null) {
                    handler.notifyListeners(activated.latest(), "call_model_list")
                } else {
                    json = ParameterHandler.readString(handler.defaultsCache, "call_model_list")
                    if (json == null) {
                        ParameterHandler.logMissing("call_model_list", "String")
                        json = ""
                    }
                }


                // An empty string, including the missing case, yields an empty list without
                // building a parser.
                return if (json.length == 0) {
                    emptyList<CallModel>()
                } else {
                    val listType = TypeFactory.parameterized(List::class.java, CallModel::class.java)
                    val builder = JsonParser.Builder()
                    builder.add(ReflectiveAdapterFactory())
                    val parser = JsonParser(builder)
                    // A JSON null parses to null and is turned into an empty list.
                    parser.adapter<List<CallModel>>(listType).fromJson(json) ?: emptyList<CallModel>()
                }


            }

            else -> {

                // Any kind other than 0, 1 or 2 lands here, so an unexpected kind fails with a
                // cast error unless target is a CallModelSource.
                val source = target as CallModelSource
                return CallModelSource.load(source)

            }
        }
    }
}
