/*
 * Runs one of three deferred actions chosen by mode, casting owner and payload to that mode's
 * types. Mode 0 reports a failed intent-sender launch to a registry, mode 1 passes requestCode and
 * payload to the owner's c, and other modes forward all three to a static call.
 */
package app.dispatch

import android.content.Intent
import android.content.IntentSender
import app.dispatch.j_2

class ForwardingRunnable(
    val owner: Any?,
    val requestCode: Int,
    val payload: Any?,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val registry: f.d_2 = owner as j_2.g
                val sendIntentException = payload as IntentSender.SendIntentException
                // Delivered under requestCode with result code 0 and the exception as an extra.
                registry.a(
                    requestCode, 0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            sendIntentException
                        )
                )
            }

            1 -> {
                val profileInstallReceiver = owner as androidx.profileinstaller.b_2
                val executorC = profileInstallReceiver.c
                executorC.b(requestCode, payload)
            }

            else -> {
                com.ironsource.oc_2.G(owner as com.ironsource.oc_2?, requestCode, payload as String?)
            }
        }
    }
}
