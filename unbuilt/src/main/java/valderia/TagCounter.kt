/*
 * Holds one shared count per tag and lowers counts, dropping entries that reach zero.
 */
package valderia

import java.util.HashMap

object TagCounter {

    @JvmField
    val counts: HashMap<String, Int> = HashMap()

    fun decrement(tag: String) {
        val current = counts[tag] ?: 0
        // Missing tags read as zero and are skipped.
        if (current > 0) {
            val newCount = current - 1
            if (newCount <= 0) {
                counts.remove(tag)
            } else {
                counts[tag] = newCount
            }
        }
    }
}
