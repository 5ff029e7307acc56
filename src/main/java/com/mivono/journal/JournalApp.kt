/*
 * Hilt-injected application class that asks the notification service to create its channel when
 * the process starts.
 */
package com.mivono.journal

import android.app.Application

import com.mivono.journal.notification.NotificationService

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

@HiltAndroidApp(Application::class)
class JournalApp : Hilt_JournalApp() {
    @Inject lateinit var notificationService: NotificationService

    override fun onCreate() {
        super.onCreate()
        notificationService.createNotificationChannel()
    }
}
