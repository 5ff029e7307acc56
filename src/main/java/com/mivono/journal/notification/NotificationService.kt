/*
 * Schedules journal reminders as AlarmManager broadcasts to NotificationReceiver. sync first
 * clears every PendingIntent on request codes 0 until MAX_NOTIFICATIONS, then loads enabled
 * reminders and asks ReminderScheduler for a capped plan of (reminder, trigger time) pairs. It
 * then registers one RTC_WAKEUP alarm for each plan entry whose template loads. The plan index is
 * both the request code and the notification id, so cancelAll walks the same slot numbers sync
 * fills. createNotificationChannel registers the CHANNEL_ID channel with localized name and
 * description.
 */
package com.mivono.journal.notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.mivono.journal.R
import com.mivono.journal.data.repository.ReminderRepository
import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.util.ReminderScheduler
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 提醒调度服务。
 *
 * 根据提醒设置计算下次触发时间，通过 AlarmManager 注册闹钟。
 * 用 ReminderScheduler.scheduleQueue 每次最多调度 MAX_NOTIFICATIONS 个 alarm；
 * 每次同步前全量 cancel：枚举 0..MAX-1 所有 request code 取消。
 */
@Singleton
class NotificationService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val reminderRepository: ReminderRepository,
    private val templateRepository: TemplateRepository,
) {

    companion object {
        const val CHANNEL_ID = "journal_reminders"
        const val EXTRA_TEMPLATE_ID = "templateId"
        const val EXTRA_TITLE = "title"
        const val EXTRA_NOTIFICATION_ID = "notificationId"
        /**
         * 单次同步最多占用的 alarm 槽位数。
         */
        const val MAX_NOTIFICATIONS = 64
    }

    /**
     * Resolved from the application context on each access rather than held in a field.
     */
    private val alarmManager: AlarmManager
        get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Created directly rather than injected; sync only uses its scheduleQueue.
     */
    private val scheduler = ReminderScheduler()

    fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.reminder),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = context.getString(R.string.tap_to_create_entry_from_template)
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    /**
     * 重新计算所有提醒并调度 AlarmManager 闹钟。
     *
     * 每次完整同步前先 cancel 所有 0..MAX-1 request code 的旧 PendingIntent。
     * 无法设置精确闹钟时退回普通闹钟。
     */
    suspend fun sync() {
        // Cancelling comes before loading, so a failed load or an empty reminder list still leaves
        // no alarms from the previous sync.
        cancelAll()
        val reminders = try {
            reminderRepository.listEnabled()
        } catch (e: Exception) {
            // A repository failure ends the sync quietly with all old alarms already removed.
            return
        }
        if (reminders.isEmpty()) return

        val now = LocalDateTime.now()
        // The cap of 64 matches the request-code range that cancelAll clears.
        val plan = scheduler.scheduleQueue(reminders, now, MAX_NOTIFICATIONS)
        plan.forEachIndexed { idx, (reminder, triggerTime) ->
            val template = try {
                templateRepository.get(reminder.templateId)
            } catch (e: Exception) { return@forEachIndexed }
            // Local time is read in the device's default zone, so 09:00 in a UTC+8 zone becomes
            // the epoch millis of 01:00 UTC.
            val triggerMillis = triggerTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

            val intent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra(EXTRA_TEMPLATE_ID, reminder.templateId)
                putExtra(EXTRA_TITLE, template.comment)
                putExtra(EXTRA_NOTIFICATION_ID, idx)
            }
            // FLAG_UPDATE_CURRENT replaces the extras if a PendingIntent with this request code
            // still exists.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                idx,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )

            // On Android 12 and later without exact-alarm permission, this falls back to an
            // inexact alarm, which the system may defer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent)
            } else {
                try {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerMillis,
                        pendingIntent,
                    )
                } catch (e: SecurityException) {
                    // setExactAndAllowWhileIdle can throw SecurityException when exact alarms are
                    // not permitted, so the inexact alarm is used instead.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerMillis, pendingIntent)
                }
            }
        }
    }

    /**
     * 取消所有 MAX_NOTIFICATIONS 个 request code 对应的 PendingIntent。
     *
     * 用 PendingIntent.getBroadcast + FLAG_NO_CREATE 探测；不存在则返回 null 跳过。
     */
    private fun cancelAll() {
        for (i in 0 until MAX_NOTIFICATIONS) {
            // This intent has no extras but still matches those built in sync, because
            // PendingIntent matching ignores extras and compares component and request code.
            val intent = Intent(context, NotificationReceiver::class.java)
            val pi = PendingIntent.getBroadcast(
                context,
                i,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            )
            // FLAG_NO_CREATE yields null for slots that hold no PendingIntent, so empty slots are
            // skipped.
            if (pi != null) {
                alarmManager.cancel(pi)
                // Cancelling the PendingIntent itself makes later FLAG_NO_CREATE lookups on this
                // slot return null.
                pi.cancel()
            }
        }
    }
}
