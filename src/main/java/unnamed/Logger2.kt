package unnamed

import android.util.Log

/** Warning log: the last part is the tag, the others make the message. */
object Logger2 {
    @JvmStatic
    fun w(vararg parts: String) {
        Log.w(parts.last(), parts.dropLast(1).joinToString(""))
    }
}
