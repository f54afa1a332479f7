package app.ads.sequence

import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import java.util.LinkedList

// Shows the queued ads one at a time; the next one starts once the launcher reports the previous as done.
class AdQueueManager(
    val host: AppCompatActivity,
    items: List<String>,
    val launcher: (String, () -> Unit) -> Unit
) {
    var busy = false
    val items: List<String> = items
    /**
     * The queue is a separate list, so polling never shrinks items.
     */
    val queue = LinkedList(items)

    fun showNextAd() {
        // A repeated call while an ad is showing, or once the queue is empty, does nothing.
        if (busy || queue.isEmpty()) return
        val name = queue.poll()
        // Set before launching, so a call made during the launch returns early.
        busy = true
        launcher(name!!) {
            // If the launcher never calls this, the queue stops here.
            busy = false
            host.lifecycleScope.launchWhenResumed { showNextAd() }
        }
    }
}
