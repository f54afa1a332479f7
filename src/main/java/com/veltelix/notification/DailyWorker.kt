package com.veltelix.notification

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.graphics.drawable.toBitmap
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.gson.Gson

import analytics.logEvent
import app.holder.NotificationConfigPrefs

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

/**
 * DailyWorker là một [CoroutineWorker] chịu trách nhiệm lập lịch và hiển thị
 * các thông báo hàng ngày dựa trên cấu hình thông báo được lưu trong SharedPreferences.
 *
 * Nó quản lý việc lấy cấu hình thông báo, định dạng, và gửi thông báo.
 * Worker được thiết kế để chạy lặp lại, tự động đặt lịch lại cho lần tiếp theo
 * sau khi hoàn thành.
 *
 * @param ctx Ngữ cảnh của ứng dụng.
 * @param params Các tham số cho worker, bao gồm cả dữ liệu đầu vào chứa `noti_id`.
 */
class DailyWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    private val prefs = NotificationConfigPrefs(applicationContext)
    override suspend fun doWork(): Result {
        // A missing or blank config ends the run as success without rescheduling, which stops the
        // daily chain.
        val json = prefs.sharedPreferences.getString("KEY_NOTIFICATION_CONFIG", null).takeUnless { it.isNullOrBlank() }
        val config =
            json?.let {
                try {
                    Gson().fromJson(it, NotificationConfig::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        if (config != null) {
            val currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val notiId = inputData.getString("noti_id")
            val smallIconId = inputData.getInt("small_icon_id", -1)
            // An unknown or missing noti_id also returns success without scheduling the next run.
            val notification = config.notifications.find { it.id == notiId } ?: return Result.success()

            logEvent(applicationContext, "on_notification_showed", hashMapOf("notification_time" to currentTime.toString()))
            logEvent(applicationContext, "noti_send", hashMapOf("id" to notification.id))

            // get() blocks this worker thread until Glide loads the image. On any load error the
            // bitmap is null and the notification is still shown, just without a thumbnail.
            val bitmap = notification.extra?.takeIf { it.containsKey("thumb_url") }?.get("thumb_url")?.takeIf { it.isNotBlank() }?.let { thumbUrl ->
                try {
                    Glide
                        .with(applicationContext)
                        .asDrawable()
                        .load(thumbUrl)
                        .submit(
                            SIZE_ORIGINAL,
                            SIZE_ORIGINAL,
                        ).get()
                        .toBitmap()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            val pm = applicationContext.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(applicationContext.packageName) ?: return Result.failure()
            val newIntent =
                launchIntent.apply {
                    action = Intent.ACTION_VIEW
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // Extras are copied first so the fixed keys below overwrite any same-named
                    // extra.
                    notification.extra?.forEach { (key, value) -> putExtra(key, value) }
                    putExtra("notification_time", currentTime.toString())
                    putExtra("id", notification.id)
                    putExtra("tracking", config.enableTracking)
                }
            // notification.id must parse as an Int, because it is converted with toInt() for the
            // notification id.
            showNotification(
                applicationContext,
                notification.title,
                notification.message,
                bitmap,
                notification.id.toInt(),
                notification.showThumbnail,
                newIntent,
                smallIconId,
            )
            delay(2000)
            // Only a shown notification reaches this point, so every early return above ends the
            // repeating schedule.
            Scheduler.scheduleWork(applicationContext, config, smallIconId)
        }
        return Result.success()
    }

    object Scheduler {
        /**
         * Hàm này lên lịch cho [DailyWorker] để chạy vào thời điểm tiếp theo được xác định
         * trong cấu hình thông báo.
         *
         * @param context Ngữ cảnh của ứng dụng.
         * @param notificationConfig Cấu hình thông báo hàng ngày.
         * @param smallIconId ID của icon nhỏ cho thông báo.
         */
        fun scheduleWork(
            context: Context,
            notificationConfig: NotificationConfig,
            smallIconId: Int,
        ) {
            val currentDate = Calendar.getInstance()
            val dueDate = Calendar.getInstance()

            val notifications =
                notificationConfig.notifications
                    .sortedBy { it.hourOfDay * 60 + (it.minOfHour ?: 0) }

            // An entry at exactly the current hour and minute is not picked, because the minute
            // check is strictly greater. With none left today, tomorrow's first one is. An empty
            // list returns without scheduling.
            val notification =
                notifications
                    .firstOrNull { it.hourOfDay > currentDate[Calendar.HOUR_OF_DAY] || (it.hourOfDay == currentDate[Calendar.HOUR_OF_DAY] && (it.minOfHour ?: 0) > currentDate[Calendar.MINUTE]) }
                    ?: notifications.firstOrNull()
                    ?: return

            val id = notification.id

            dueDate[Calendar.HOUR_OF_DAY] = notification.hourOfDay
            dueDate[Calendar.MINUTE] = notification.minOfHour ?: 0
            dueDate[Calendar.SECOND] = 0
            // For example, if now is 21:30 and the due time is 08:00, the due time is moved to the
            // next day. The delay is then 10.5 h, which is 37,800,000 ms.
            if (dueDate.before(currentDate)) dueDate.add(Calendar.HOUR_OF_DAY, 24) // already passed
            val delay = dueDate.timeInMillis - currentDate.timeInMillis
            Log.d("TAG::", "scheduleWork: ${delay / 1000 / 60} minute")
            val data =
                hashMapOf<String, Any>(
                    "noti_id" to id,
                    "small_icon_id" to smallIconId,
                )
            val notificationWork =
                OneTimeWorkRequest
                    .Builder(DailyWorker::class.java)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .setInputData(Data.Builder().putAll(data).build())
                    .addTag("TAG_OUTPUT")
                    .build()
            val instance = WorkManager.getInstance(context)
            // enqueue is not unique, so each call adds another pending request.
            instance.enqueue(listOf(notificationWork))
        }
    }
}
