/*
 * Runs one of 30 deferred actions on target, chosen by taskId: ids 0 to 28 each have a branch and
 * any other id takes the last one. Each branch first casts target to the type its id needs, so
 * pairing an id with the wrong object fails with ClassCastException only when the runnable runs.
 * Most branches make one call, some check a field before acting, one recreates an Activity, and
 * one holds a semaphore permit while handing a value on.
 */
package app.dispatch

import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.dash.DashMediaSource
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import app.dispatch.e_2
import app.dispatch.j_2

class MultiTaskRunnable(
    val target: Any?,
    val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                target as j_2.f_2
                val runnable = target.c
                // The stored runnable runs at most once: the field is cleared after it returns, so
                // a later run finds null and does nothing; if the runnable throws, the field stays
                // set.
                if (runnable != null) {
                    runnable.run()
                    target.c = null
                }
            }

            1 -> (target as u.p_2).r()
            2 -> (target as e0.k_2).a()
            3 -> {
                target as u.w_2.e_2.b_2
                // Nothing happens once c is true; otherwise the first call gets whether D equals
                // 7, and c() on the outer object picks G(true) or H(true).
                if (!target.c) {
                    q1.f_2.g(null, target.`this$1`.`this$0`.D == 7)
                    if (target.`this$1`.c()) target.`this$1`.`this$0`.G(true)
                    else target.`this$1`.`this$0`.H(true)
                }
            }

            4 -> (target as u.e0_2.d_2).c()
            5 -> {
                target as u.v1_2
                for (item in target.e) item.b()
            }

            6 -> {
                target as e0.d0_2
                for (entry in target.e) entry.c(e0.m_2())
            }

            7 -> {
                target as u.a2_2
                target.q(target)
            }

            8 -> v.e_2.a((target as v.y_2.a_2).b)
            9 -> {
                target as pf.d_2
                val interruptTask = androidx.camera.core.f_2.D
                target.cancel(true)
            }

            10 -> (target as androidx.camera.core.k_2).c()
            11 -> {
                target as u.w_2.c_2
                // y() runs only while D is 4; any other value makes this task do nothing.
                if (target.`this$0`.D == 4) target.`this$0`.y()
            }

            12 -> {
                target as m0.o_2
                // The work is handed to an executor instead of being done on the calling thread.
                g0.a_2.c().execute(e_2(target, 9))
            }

            13 -> (target as m0.o_2.a_2).b()
            14 -> {
                target as Activity
                if (!target.isFinishing) {
                    val i = Build.VERSION.SDK_INT
                    // Below API 28 the activity is recreated through reflection; any failure falls back to recreate().
                    val recreated = run {
                        // Below API 28 a reflective recreation is tried first; from 28 on the
                        // branch calls recreate() directly.
                        if (i < 28) {
                            val cachedClass = g1.k_2.a
                            val hasAlwaysDeliver = i == 26 || i == 27
                            val rt = g1.k_2.f
                            // The reflective path gives up when API 26 or 27 has no f, or when
                            // neither e nor d is set; false then leads to a plain recreate().
                            if (hasAlwaysDeliver && rt == null || g1.k_2.e == null && g1.k_2.d == null) {
                                return@run false
                            }
                            try {
                                // A null token or receiver read from the activity also ends the
                                // attempt with false.
                                val token = g1.k_2.c.get(target) ?: return@run false
                                val receiver = g1.k_2.b.get(target) ?: return@run false
                                val application = target.application
                                val callbacks = g1.k_2.a_2(target)
                                // Callbacks are registered on the application and a task built
                                // from them and the token is posted to g before recreation starts.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = g1.k_2.g
                                handler.post(g1.h_2(callbacks, token))
                                val hasAlwaysDeliver2 = i == 26 || i == 27
                                try {
                                    if (hasAlwaysDeliver2) {
                                        // On API 26 and 27 recreation goes through f with ten
                                        // arguments; on other levels below 28 recreate() runs
                                        // after the callbacks are in place.
                                        rt.invoke(receiver, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        target.recreate()
                                    }
                                } finally {
                                    // Posted in finally so this follow-up task is queued even when
                                    // the invoke or recreate() throws.
                                    handler.post(g1.i_2(application, callbacks))
                                }
                                return@run true
                            } catch (e: Throwable) {
                                return@run false
                            }
                        }
                        val cachedClass = g1.k_2.a
                        target.recreate()
                        true
                    }
                    if (!recreated) target.recreate()
                }
            }

            15 -> Fragment.g(target as Fragment?)
            16 -> {
                target as a3.z_2
                val eventInfo = target.f0()
                target.k0(eventInfo, 1028, u.l0_2(eventInfo, 6))
                target.h.d()
            }

            17 -> {
                target as DashMediaSource
                val q = DashMediaSource.Q
                target.w(false)
            }

            18 -> {
                target as e3.b_2.d_2
                // The d flag makes this run once: the callback gets b, the object removes itself
                // from its owner's n, then d is set.
                if (!target.d) {
                    val callback = target.c
                    if (callback != null) {
                        callback.g(target.b)
                    }
                    target.`this$0`.n.remove(target)
                    target.d = true
                }
            }

            19 -> {
                target as androidx.media3.ui.b_2
                val r = androidx.media3.ui.b_2.R
                target.f(false)
            }

            20 -> {
                target as androidx.media3.ui.c_2
                val values = androidx.media3.ui.c_2.A0
                target.o()
            }

            21 -> {
                target as x4.p_2
                target.n.start()
            }

            22 -> {
                a3.e_2.r(target)
                throw NullPointerException()
            }

            23 -> {
                androidx.work.impl.background.systemalarm.c_2.b(
                    target as androidx.work.impl.background.systemalarm.c_2?
                )
            }

            24 -> {
                target as jo.j1_2
                target.b(null)
            }

            25 -> {
                target as s6.c0_2
                val semaphore = target.K
                val q = target.q
                // With q null the semaphore is never touched.
                if (q != null) {
                    var acquired = false
                    try {
                        // acquire() blocks until a permit is free; an interrupt while waiting
                        // skips the work and restores the thread's interrupt flag.
                        semaphore.acquire()
                        acquired = true
                        val value = target.c.e()
                        q.t(value)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    } finally {
                        // Only a permit that was taken is given back.
                        if (acquired) semaphore.release()
                    }
                }
            }

            // From here each id passes the cast target to a static method.
            26 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity?)
            27 -> com.applovin.exoplayer2.ui.d_2.u(target as com.applovin.exoplayer2.ui.d_2?)
            28 -> MessagingServiceImpl.b(target as AppLovinCommunicatorMessage?)
            else -> {
                com.applovin.impl.sdk.j_2.h(target as com.applovin.impl.sdk.j_2?)
            }
        }
    }
}
