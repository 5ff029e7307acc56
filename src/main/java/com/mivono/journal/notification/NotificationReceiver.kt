/*
 * Turns a scheduled template broadcast into a notification whose tap opens the app with the
 * template id, so an entry can be created from that template. The broadcast carries the template
 * id, title and notification id under NotificationService's extra keys.
 */
package com.mivono.journal.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.mivono.journal.R

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val templateId = intent.getLongExtra(NotificationService.EXTRA_TEMPLATE_ID, -1L)
        // -1 is the default when the extra is absent, so a broadcast without a template id posts
        // nothing.
        if (templateId == -1L) return

        // A missing title also drops the broadcast, while a missing notification id falls back to
        // 0.
        val title = intent.getStringExtra(NotificationService.EXTRA_TITLE) ?: return
        val notificationId = intent.getIntExtra(NotificationService.EXTRA_NOTIFICATION_ID, 0)

        // Build intent to open the app and navigate to template creation
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // If the package has no launch intent, pendingIntent is null and the notification has no
        // tap action.
        val pendingIntent = launchIntent?.let { intent ->
            intent.putExtra(NotificationService.EXTRA_TEMPLATE_ID, templateId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            PendingIntent.getActivity(
                context,
                templateId.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val notification = NotificationCompat.Builder(context, NotificationService.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(context.getString(R.string.tap_to_create_entry_from_template))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with the same notification id replaces the earlier notification instead of
        // adding another.
        manager.notify(notificationId, notification)
    }
}
