/*
 * Receives one bitmap loaded by Glide for a notification item and stores it in
 * PersistentNotification's shared bitmapCache at that item's slot. It also counts the load in
 * loadedCount. Once the count reaches the cache size or the item count, it calls showNotification
 * again, so the posted notification is rebuilt with the loaded icons.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistent
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistentConfig
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class NotificationBitmapTarget(
    val index: Int,
    val notifications: List<NotificationPersistent>,
    val context: Context,
    val notificationData: Pair<NotificationPersistentConfig, List<NotificationPersistent>>,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmapCache = PersistentNotification.bitmapCache
        // Inserting at index shifts the old entry to index + 1, and removing that entry keeps the
        // list at four slots, so together they replace slot index. For example, index 2 puts the
        // bitmap at 2 and drops whatever was there before.
        bitmapCache.add(index, bitmap)
        bitmapCache.removeAt(index + 1)
        PersistentNotification.loadedCount++
        if (PersistentNotification.loadedCount == bitmapCache.size || PersistentNotification.loadedCount == notifications.size) {
            // With four or more items, loadedCount reaches 4 (the cache size) after the fourth
            // load. With exactly four items, both tests agree.
            PersistentNotification.showNotification(context, notificationData)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
