package app.util

import android.util.Log

/** Warning log: the last part is the tag, the others make the message. */
object Logger {
    @JvmStatic
    fun w(vararg parts: String) {
        Log.w(parts.last(), parts.dropLast(1).joinToString(""))
    }
}
