/*
 * Posts an ongoing custom notification that shows the first four items of a
 * persistent-notification list. Each item has a name, a background, an icon and a click that opens
 * the app's launch activity with the item's feature id. showNotification starts icon downloads
 * only while loadedCount is 0, and each NotificationBitmapTarget writes into bitmapCache and calls
 * showNotification back. buildRemoteViews reads its icons from bitmapCache, so the first post can
 * show empty icons, and later posts replace it under the same notification id.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.valdetra.broken.screen.diamond.bg.R
import com.valdetra.broken.screen.diamond.bg.data.model.Notification
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistent
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistentConfig
import remote.ApiService

object PersistentNotification {

    /**
     * Four slots, one per item view. Entries stay null until their icon loads, and
     * NotificationBitmapTarget replaces them in place so the size stays four.
     */
    val bitmapCache: ArrayList<Bitmap?> = arrayListOf(null, null, null, null)
    /**
     * Number of icon loads that have finished. Downloads start only while it is 0, so once any
     * load has finished, later calls reuse the cached bitmaps.
     */
    var loadedCount = 0
    @SuppressLint("MissingPermission")
    fun showNotification(
        context: Context,
        notificationData: Pair<NotificationPersistentConfig, List<NotificationPersistent>>?,
    ) {
        // A null pair posts nothing.
        notificationData ?: return
        val notifications = notificationData.second
        // Lists with fewer than four items post nothing; buildRemoteViews reads items 0 to 2
        // without a size check.
        if (notifications.size >= 4) {
            val config = notificationData.first
            if (loadedCount == 0) {
                val size = bitmapCache.size
                // Requests at most one icon per cache slot, so there are at most four downloads
                // even for longer lists, and items past index 3 get no icon.
                for (i in 0 until size) {
                    if (i < notifications.size) {
                        // Remote config string lookup: activated values first, then defaults, else empty
                        val remoteConfigManager = ApiService()
                        // The token from ApiService goes into the Authorization header of every
                        // icon request, and the Accept header asks for the raw file content.
                        val accessToken = remoteConfigManager.getToken()
                        val headersBuilder = LazyHeaders.Builder()
                        headersBuilder.addHeader(
                            "Accept",
                            "application/vnd.github.v3.raw",
                        )
                        headersBuilder.addHeader(
                            "Authorization",
                            "token $accessToken",
                        )
                        // The icon address is the asset base URL from ApiService followed directly
                        // by the item's iconUrl, with no separator added.
                        val glideUrl = GlideUrl(
                            remoteConfigManager.getAssetBaseUrl() + notifications[i].iconUrl,
                            headersBuilder.build(),
                        )
                        // Loading through the application context ties the request to the
                        // application lifecycle rather than a screen's. Results arrive
                        // asynchronously in NotificationBitmapTarget, after this call has already
                        // posted the notification below.
                        Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(glideUrl)
                            .into(
                                NotificationBitmapTarget(
                                    index = i,
                                    notifications = notifications,
                                    context = context,
                                    notificationData = notificationData,
                                ),
                            )
                    }
                }
            }
            // The collapsed and expanded layouts get the same content. Both use the first entry of
            // config.notifications for the title, or a null title if that list is empty.
            val remoteViews = buildRemoteViews(
                context,
                R.layout.remote_view_notification_default,
                config.notifications.getOrNull(0),
                notifications,
            )
            val remoteViewsExpanded = buildRemoteViews(
                context,
                R.layout.remote_view_notification_expanded,
                config.notifications.getOrNull(0),
                notifications,
            )
            val notificationManager = NotificationManagerCompat.from(context.applicationContext)
            // On Android 8 and later, posting needs a channel with id "persistent" to exist.
            // Ongoing means the user cannot swipe the notification away.
            val notification = NotificationCompat.Builder(context, "persistent")
                .setSmallIcon(R.drawable.ic_logo)
                .setColor(ContextCompat.getColor(context, R.color.white))
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViewsExpanded)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .build()
            // The fixed id 10 makes each call replace the earlier notification instead of adding
            // another.
            notificationManager.notify(10, notification)
        }
    }

    /**
     * Returns null when the package has no launch activity, in which case buildRemoteViews
     * attaches no click intents.
     */
    fun launchIntent(context: Context) =
        context.packageManager.getLaunchIntentForPackage(context.packageName)

    /**
     * Fills a RemoteViews of layoutId with up to four items, reading each icon from bitmapCache at
     * the same index. It needs at least three items, since indexes 0, 1 and 2 are read without a
     * check. The fourth item's extra is added only when that item exists.
     */
    fun buildRemoteViews(
        context: Context,
        layoutId: Int,
        notificationDefault: Notification?,
        notifications: List<NotificationPersistent>,
    ): RemoteViews {
        val contentFirst =
            launchIntent(context)?.apply {
                action = Intent.ACTION_VIEW
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

                // This extra tells the launched activity which item was tapped.
                putExtra("feature_id_from_persistent_notification", notifications[0].featureId)
            }
                ?.let {

                    // The distinct request codes 102 to 105 keep the four PendingIntents separate.
                    // Extras don't count when intents are matched, so with one shared code
                    // FLAG_UPDATE_CURRENT would leave every item carrying the last feature id.
                    PendingIntent.getActivity(
                        context,
                        102,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                }
        val contentSecond =
            launchIntent(context)?.apply {
                action = Intent.ACTION_VIEW
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

                putExtra("feature_id_from_persistent_notification", notifications[1].featureId)
            }
                ?.let {

                    PendingIntent.getActivity(
                        context,
                        103,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                }
        val contentThird =
            launchIntent(context)?.apply {
                action = Intent.ACTION_VIEW
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

                putExtra("feature_id_from_persistent_notification", notifications[2].featureId)
            }
                ?.let {

                    PendingIntent.getActivity(
                        context,
                        104,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                }
        val contentFourth =
            launchIntent(context)?.apply {
                action = Intent.ACTION_VIEW
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // With three items, this intent is still built, just without a feature id, and its
                // view is hidden below.
                if (notifications.size > 3) {
                    putExtra("feature_id_from_persistent_notification", notifications[3].featureId)
                }
            }
                ?.let {

                    PendingIntent.getActivity(
                        context,
                        105,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                }
        val remoteViews = RemoteViews(context.packageName, layoutId).apply {
            setTextViewText(R.id.text_noti_title, notificationDefault?.title)
            // The when ignores indexes past 3, so only the first four items fill views.
            notifications.forEachIndexed { index, it ->
                when (index) {
                    0 -> {
                        setTextViewText(R.id.text_1, it.name)
                        setImageViewResource(R.id.background_1, R.drawable.bg_item_notification)
                        // A null cache entry (icon not loaded yet) sets no bitmap, so the icon
                        // stays empty until a later rebuild.
                        setImageViewBitmap(R.id.icon_1, bitmapCache[index])
                    }
                    1 -> {
                        setTextViewText(R.id.text_2, it.name)
                        setImageViewResource(R.id.background_2, R.drawable.bg_item_notification)
                        setImageViewBitmap(R.id.icon_2, bitmapCache[index])
                    }
                    2 -> {
                        setTextViewText(R.id.text_3, it.name)
                        setImageViewResource(R.id.background_3, R.drawable.bg_item_notification)
                        setImageViewBitmap(R.id.icon_3, bitmapCache[index])
                    }
                    3 -> {
                        setTextViewText(R.id.text_4, it.name)
                        setImageViewResource(R.id.background_4, R.drawable.bg_item_notification)
                        setImageViewBitmap(R.id.icon_4, bitmapCache[index])
                    }
                }
            }
            // Only a list of exactly three hides the fourth slot; showNotification never passes
            // fewer than four items.
            if (notifications.size == 3) {
                setViewVisibility(R.id.item_4, View.GONE)
            }

            // Each click target is set only when launchIntent found an activity.
            if (contentFirst != null)
                setOnClickPendingIntent(
                    R.id.item_1,
                    contentFirst,
                )
            if (contentSecond != null)
                setOnClickPendingIntent(
                    R.id.item_2,
                    contentSecond,
                )
            if (contentThird != null)
                setOnClickPendingIntent(
                    R.id.item_3,
                    contentThird,
                )
            if (contentFourth != null)
                setOnClickPendingIntent(
                    R.id.item_4,
                    contentFourth,
                )
        }
        return remoteViews
    }
}
