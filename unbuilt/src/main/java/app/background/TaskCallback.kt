/*
 * Adapts one target object to several callback interfaces, with each override casting target to
 * the single type it expects and forwarding the event to it. kind matters only in apply and then.
 * In apply it picks one of three request paths. In then, a value of 1 handles a Crashlytics
 * report-enqueue task, and any other value finishes a Remote Config activation. Calling a callback
 * whose cast does not match the target fails with a ClassCastException.
 */
package app.background

import android.util.Log
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ironsource.jd_2
import com.ironsource.nd_2
import com.valdetra.broken.screen.diamond.bg.ui.fragment.HomeFragment
import app.installation.d0_2
import app.installation.o0_2
import org.json.JSONException
import app.callbacks3.e0_2
import app.callbacks3.i0_2

class TaskCallback(val target: Any, val kind: Int) :
    vg.a_2.a_3<Any?>,
    Continuation<Any?, Any?>,
    nd_2,
    f.a_2<Any?>,
    OnSuccessListener<Any?>,
    ap.o_2.b_2<Any?>,
    h0.a_2<Any?, Any?> {

    override fun a(event: jd_2) {
        com.ironsource.sdk.controller.v_2.c(target as com.ironsource.sdk.controller.v_2, event)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): pf.d_2<Any?> {
        when (kind) {
            0 -> {
                val handler = target as e0_2.c_2
                // A null input and a false input both take the else branch, so no request is built
                // or sent.
                return if (input as Boolean? == true) {
                    val request = e0_2.e_2(handler.f, i0_2(0))
                    // The request is passed on first, and only then is its b field returned; kind
                    // 1 below follows the same order.
                    handler.c.h(request)
                    request.b as pf.d_2<Any?>
                } else {
                    h0.f_2.c(null)
                }
            }

            1 -> {
                val handler = target as e0_2.f_2
                val request = e0_2.e_2(e0_2.f_2.e, a3.g_2(1))
                handler.a.h(request)
                return request.b as pf.d_2<Any?>
            }

            else -> {
                val view = target as androidx.camera.view.a_2
                return view.d.g() as pf.d_2<Any?>
            }
        }
    }

    override fun c(provider: vg.b_2<Any?>) {
        val subscriber = target as bg.c_2
        (provider.get() as fh.a_2).a(subscriber)
        // The message is only built when the DEBUG level is enabled.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    override fun onSuccess(result: Any?) {
        com.vungle.ads.internal.platform.a_2.a(
            target as com.vungle.ads.internal.platform.a_2,
            result as AppSetIdInfo?
        )
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            1 -> {
                // On success the report file is deleted and true is returned; a failed delete is
                // only logged, so the result is still true. On failure the exception is logged,
                // the file is kept and false is returned.
                if (task.isSuccessful) {
                    val result = task.result as d0_2
                    val logger = ya.a_2.b
                    logger.F("Crashlytics report successfully enqueued to DataTransport: " + result.c())
                    val file = result.b()
                    if (file.delete()) {
                        logger.F("Deleted report file: " + file.path)
                    } else {
                        logger.I0("Crashlytics could not delete report file: " + file.path, null)
                    }
                    return true
                }
                Log.w(
                    "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                    task.exception
                )
                return false
            }

            else -> {
                val remoteConfig = target as ch.d_2
                if (task.isSuccessful) {
                    val cacheClient = remoteConfig.d
                    // Each object is locked while it changes. Field c is set to a task that has
                    // already completed with null before the stored file is deleted.
                    synchronized(cacheClient) {
                        cacheClient.c = Tasks.forResult(null)
                    }
                    val storageClient = cacheClient.b
                    synchronized(storageClient) {
                        storageClient.a.deleteFile(storageClient.b)
                    }
                    // The task succeeded, so true is returned even when the container is null;
                    // only the experiment and rollout updates are skipped.
                    val container = task.result as dh.e_2?
                    if (container != null) {
                        val experiments = container.d
                        val abTesting = remoteConfig.b
                        if (abTesting != null) {
                            // Experiment failures, whether from parsing or from sf.a_2, are logged
                            // and do not stop the rollout publishing below.
                            try {
                                abTesting.c(ch.d_2.b(experiments))
                            } catch (e: JSONException) {
                                Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.", e
                                )
                            } catch (e: sf.a_2) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                        val subscriptions = remoteConfig.k
                        try {
                            val rolloutsState = subscriptions.b.a(container)
                            // Each subscriber gets its own task on executor c carrying the same
                            // rollouts state. A ch.f_2 thrown while building the state or
                            // scheduling ends the loop, so later subscribers are skipped.
                            for (subscriber in subscriptions.d) {
                                subscriptions.c.execute(
                                    com.applovin.mediation.adapters.a_2(20, subscriber, rolloutsState)
                                )
                            }
                        } catch (e: ch.f_2) {
                            Log.w(
                                "FirebaseRemoteConfig",
                                "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                                e
                            )
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    return true
                }
                // A failed activation only returns false; nothing is logged or reset.
                return false
            }
        }
    }

    /**
     * The result is ignored, and the only effect is a refresh request to the home fragment's view
     * model.
     */
    override fun a(result: Any?) {
        val fragment = target as HomeFragment
        fragment.getViewModel().refresh()
    }
}
