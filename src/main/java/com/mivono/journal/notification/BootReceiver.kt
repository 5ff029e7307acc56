/*
 * Runs after the device boots: it opens the books session and then resyncs notifications on an IO
 * coroutine, keeping the broadcast open until both finish.
 */
package com.mivono.journal.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mivono.journal.data.session.BooksSession
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BroadcastReceiver::class)
class BootReceiver : Hilt_BootReceiver() {

    @Inject
    lateinit var notificationService: NotificationService

    @Inject
    lateinit var booksSession: BooksSession

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt's generated base injects the fields here, so this call must come before either
        // field is used.
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // goAsync lets the work outlive onReceive, and the pending result must be finished
            // once.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // After a reboot no owner's books are open yet: open them as the app's start does.
                    booksSession.start()
                    notificationService.sync()
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }
}
