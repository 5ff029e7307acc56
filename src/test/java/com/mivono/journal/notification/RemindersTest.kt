/*
 * Checks the reminder notifications in a Robolectric app run through the app's real components.
 * Templates and reminders are stored directly through repositories taken by reflection from the
 * app's Dagger component. Each test then acts through the UI, a direct NotificationService.sync
 * call, a fired alarm or a broadcast, and checks the shadow AlarmManager and NotificationManager.
 * An armed reminder shows up as NotificationService.MAX_NOTIFICATIONS scheduled alarms, the
 * earliest at 9:00 tomorrow in the system time zone. Work that resumes on the main looper moves
 * forward only when the tests idle that looper.
 */
package com.mivono.journal.notification

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivono.journal.JournalApp
import com.mivono.journal.MainActivity
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.ReminderRepository
import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.data.session.BooksSession
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.Operation
import com.mivono.journal.model.PredefinedInterval
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import com.mivono.journal.model.Template
import com.mivono.journal.openTab
import com.mivono.journal.startWithBooksOpen
import com.mivono.journal.waitForText
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reminder jobs: alarms from the template's switch, the notification, its tap, and re-arming after boot. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    /**
     * The rule starts no activity, because each test launches MainActivity itself or, in job2 and
     * job4, runs without any UI.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * These are getters, so each use reads the current shadow state.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Computed once, when the test instance is built. It supplies both the reminder's start date
     * and the trigger time the tests expect.
     */
    private val tomorrowAt9 = LocalDate.now().plusDays(1).atTime(9, 0)

    /** A binding of the app's own Dagger component (no processor runs, so it has no entry points to ask). */
    private inline fun <reified T> appHeld(field: String): T {
        val component = (app as JournalApp).generatedComponent()
        // The provider is read from a private field of the component by its name, so the names
        // passed in must match that component's fields exactly.
        val provider = component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component)
        return (provider as Provider<*>).get() as T
    }

    /** Stores a template with a daily 9:00 reminder from tomorrow, as import does, in the open books. */
    private fun storeTemplateWithReminder(enabled: Boolean): Template = runBlocking {
        // The template debits the first listed account and credits the second, 42 on each side so
        // the entry balances.
        val accounts = appHeld<AccountRepository>("roomAccountRepositoryProvider").list()
        val template = appHeld<TemplateRepository>("roomTemplateRepositoryProvider").create(
            "Pay the rent",
            listOf(
                CreateEntryRequestItem(Operation.DR, accounts[0], BigDecimal("42")),
                CreateEntryRequestItem(Operation.CR, accounts[1], BigDecimal("42")),
            ),
        )
        // The reminder starts tomorrow, with 9 * 3600 = 32400 seconds into the day, which is 9:00.
        // It repeats daily and never ends.
        appHeld<ReminderRepository>("roomReminderRepositoryProvider").create(
            template.id, enabled, tomorrowAt9.toLocalDate(), 9 * 3600L,
            RepeatMode.Predefined(PredefinedInterval.DAILY), RepeatEnd.Never,
        )
        template
    }

    /** Sync's steps resume on the main looper: run it until the alarms are set. */
    private fun waitForAlarms(count: Int) {
        // Up to 500 rounds of idling the looper and sleeping 10 ms, returning as soon as the count
        // matches. If it never matches, the final assertion reports the actual count.
        repeat(500) { if (alarms.scheduledAlarms.size == count) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(count, alarms.scheduledAlarms.size)
    }

    /** Others → Templates → the template's detail. */
    private fun openTheTemplate() {
        rule.openTab("Others")
        rule.onNodeWithText("Templates").performScrollTo().performClick()
        rule.waitForText("Pay the rent")
        rule.onNodeWithText("Pay the rent").performClick()
        // The "Enabled" label marks the template's detail screen as loaded.
        rule.waitForText("Enabled")
    }

    /** The top bar's last icon button opens the menu; then its [item]. */
    private fun menu(item: String) {
        // The last node with the Button role is taken as the top bar's menu icon.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onLast().performClick()
        rule.onNodeWithText(item).performClick()
    }

    /** Posts the template's notification, as its alarm does, and starts the app as its tap does. */
    private fun tapTheNotification(): ActivityScenario<MainActivity> {
        // This first launch exists only to open the books and store the template. It is closed
        // before the broadcast, so the tap's launch starts a new activity.
        val first = ActivityScenario.launch(MainActivity::class.java)
        rule.startWithBooksOpen()
        val template = storeTemplateWithReminder(enabled = true)
        first.close()
        // The alarm's broadcast, as NotificationService builds it.
        app.sendBroadcast(
            Intent(app, NotificationReceiver::class.java)
                .putExtra(NotificationService.EXTRA_TEMPLATE_ID, template.id)
                .putExtra(NotificationService.EXTRA_TITLE, template.comment)
        )
        // Idling lets the receiver's work finish posting the notification.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one notification was posted. Sending its content intent
        // makes Robolectric record the activity it starts, and that recorded intent is then
        // launched as the tap.
        notifications.allNotifications.single().contentIntent.send()
        return ActivityScenario.launch(shadowOf(app).nextStartedActivity)
    }

    private val firstTrigger get() = alarms.scheduledAlarms.minOf { it.triggerAtMs }
    /**
     * Uses the system default time zone so the result lines up with the alarm manager's trigger
     * times.
     */
    private fun millis(t: LocalDateTime) = t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun job1_theReminderSwitchArmsAndCancelsTheAlarms() {
        ActivityScenario.launch(MainActivity::class.java)
        rule.startWithBooksOpen()
        // The reminder is stored switched off, so no alarm exists until the switch is tapped on
        // the detail screen.
        storeTemplateWithReminder(enabled = false)
        openTheTemplate()

        rule.onNodeWithText("Enabled").performScrollTo().performClick()
        waitForAlarms(NotificationService.MAX_NOTIFICATIONS)
        assertEquals(millis(tomorrowAt9), firstTrigger)
        // Switching the reminder off cancels all of its alarms; switching it back on re-arms them,
        // and deleting the reminder from the menu cancels them again.
        rule.onNodeWithText("Enabled").performClick()
        waitForAlarms(0)

        rule.onNodeWithText("Enabled").performClick()
        waitForAlarms(NotificationService.MAX_NOTIFICATIONS)
        menu("Delete Reminder")
        waitForAlarms(0)
    }

    @Test
    fun deletingTheTemplateCancelsItsReminderAlarms() {
        ActivityScenario.launch(MainActivity::class.java)
        rule.startWithBooksOpen()
        storeTemplateWithReminder(enabled = true)
        // The reminder was stored without the UI, so sync is called directly to arm it before the
        // template is deleted.
        runBlocking { appHeld<NotificationService>("notificationServiceProvider").sync() }
        waitForAlarms(NotificationService.MAX_NOTIFICATIONS)
        openTheTemplate()

        menu("Delete Template")
        // "Delete" confirms the dialog, and the app then returns to the Templates list.
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Templates")
        waitForAlarms(0)
    }

    @Test
    fun job2_theAlarmPostsTheTemplatesNotification() {
        // Starting the session opens the books without launching any activity.
        runBlocking { appHeld<BooksSession>("booksSessionProvider").start() }
        storeTemplateWithReminder(enabled = true)
        runBlocking { appHeld<NotificationService>("notificationServiceProvider").sync() }

        // Fires the earliest of the scheduled alarms, standing in for the first reminder coming
        // due.
        alarms.fireAlarm(alarms.scheduledAlarms.minBy { it.triggerAtMs })
        shadowOf(Looper.getMainLooper()).idle()

        val posted = notifications.allNotifications.single()
        assertEquals("journal_reminders", posted.channelId)
        assertEquals("Pay the rent", shadowOf(posted).contentTitle)
        assertEquals("Tap to create an entry from the template", shadowOf(posted).contentText)
        // The notification uses the "journal_reminders" channel, and that channel is registered
        // with the notification manager.
        assertEquals("journal_reminders", app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("journal_reminders").id)
    }

    @Test
    fun job3_tappingTheNotificationOpensTheNewEntryFormFromTheTemplate() {
        tapTheNotification()
        rule.waitForText("New Entry")
        rule.waitForText("Pay the rent")
        // The new entry form is filled in from the template: its comment and its amount of 42.
        rule.waitForText("42")
    }

    @Test
    fun theTapOpensTheFormOnlyOnce() {
        val scenario = tapTheNotification()
        rule.waitForText("New Entry")
        rule.onNodeWithText("Cancel").performClick()
        // Cancel closes the form, and the test waits until "New Entry" is gone before recreating
        // the activity.
        rule.waitUntil { rule.onAllNodesWithText("New Entry").fetchSemanticsNodes().isEmpty() }

        // A rotation recreates the activity with the tap's intent: the form stays closed.
        scenario.recreate()
        rule.waitForText("Entries")
        rule.waitForIdle()
        rule.onNodeWithText("New Entry").assertDoesNotExist()
    }

    @Test
    fun job4_afterBootTheEnabledRemindersAreArmedAgain() {
        runBlocking { appHeld<BooksSession>("booksSessionProvider").start() }
        storeTemplateWithReminder(enabled = true)
        // A reboot: no books are open and no alarm is set.
        appHeld<DatabaseManager>("databaseManagerProvider").closeAppDatabase()
        assertEquals(0, alarms.scheduledAlarms.size)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        // After the boot broadcast, the enabled reminder is armed again, starting at tomorrow's
        // 9:00.
        waitForAlarms(NotificationService.MAX_NOTIFICATIONS)
        assertEquals(millis(tomorrowAt9), firstTrigger)
    }
}
