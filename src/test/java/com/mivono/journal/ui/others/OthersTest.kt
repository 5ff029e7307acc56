package com.mivono.journal.ui.others

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.mivono.journal.MainActivity
import com.mivono.journal.auth.AuthState
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.RoomAccountRepository
import com.mivono.journal.data.repository.RoomBalanceSheetRepository
import com.mivono.journal.data.repository.RoomEntryRepository
import com.mivono.journal.data.repository.RoomOwnerRepository
import com.mivono.journal.di.DatabaseModule
import com.mivono.journal.openTab
import com.mivono.journal.startWithBooksOpen
import com.mivono.journal.waitForText
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Others tab: its hub, the app-lock settings, the FAQs and the Testing screen, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class OthersTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs get() = context.getSharedPreferences("journal_prefs", 0)

    /** Waits until [text] has left the screen; idles the main looper itself, as the sample books take many database steps. */
    private fun gone(text: String) {
        val end = System.currentTimeMillis() + 60_000
        while (rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) {
            check(System.currentTimeMillis() < end) { "$text still shown" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(1)
        }
    }

    private fun tapRow(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /** Reads the open owner's books through a second connection. */
    private fun <T> books(read: suspend (RoomAccountRepository, RoomEntryRepository, RoomBalanceSheetRepository) -> T): T {
        val dbm = DatabaseManager(context)
        val journalDb = DatabaseModule.provideJournalDatabase(context)
        dbm.switchOwner(prefs.getString("DefaultOwnerID", null)!!)
        try {
            val owners = RoomOwnerRepository(context, journalDb, dbm)
            return runBlocking { read(RoomAccountRepository(dbm), RoomEntryRepository(dbm), RoomBalanceSheetRepository(dbm, owners)) }
        } finally {
            dbm.closeAppDatabase()
            journalDb.close()
        }
    }

    @Test fun hubShowsTheActiveOwnerAndLeadsToEachScreen() {
        rule.startWithBooksOpen()
        rule.openTab("Others")
        rule.waitForText("My Capital")
        rule.onNode(hasText("Owners") and hasText("My Capital")).assertExists() // the active owner under Owners
        for ((row, shown) in listOf(
            "Quick Fill Accounts" to "No Quick Fill Accounts",
            "Templates" to "No Templates",
            "Export" to "Export Type",
            "Import" to "Select Folder",
            "Testing" to "Sample Fast Forward",
        )) {
            tapRow(row)
            rule.waitForText(shown)
            Espresso.pressBack()
            rule.waitForText("Authentication Enabled")
        }
    }

    @Test fun appLockSettingsAreKeptAcrossRestarts() {
        rule.startWithBooksOpen()
        rule.openTab("Others")
        rule.onNodeWithText("Inactive Duration").assertDoesNotExist()
        tapRow("Authentication Enabled")
        rule.waitForText("15 minutes")
        rule.onNodeWithText("Require authentication to unlock the app").assertExists()
        tapRow("Inactive Duration")
        rule.waitForText("30 min")
        rule.onNodeWithText("30 min").performClick()
        rule.waitForText("30 minutes")
        assertEquals(true, prefs.getBoolean("isAuthenticationEnabled", false))
        assertEquals(30, prefs.getInt("inactiveDuration", 0))

        rule.activityRule.scenario.recreate() // a rotation leaves the unlocked app unlocked
        rule.openTab("Others")
        rule.waitForText("30 minutes")

        rule.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("Unlock to continue") // the lock is on from the start
        AuthState.unlock() // what the system's biometric prompt does on success
        rule.openTab("Others")
        rule.waitForText("30 minutes")
        rule.onNodeWithText("Authentication Enabled").assertIsOn()

        tapRow("Authentication Enabled")
        gone("Inactive Duration")
        rule.onNodeWithText("Authentication Enabled").assertIsOff()
        assertEquals(false, prefs.getBoolean("isAuthenticationEnabled", true))
    }

    @Test fun faqsShowTheirQuestionsAndAnswers() {
        rule.startWithBooksOpen()
        rule.openTab("Others")
        tapRow("Frequently Asked Questions")
        rule.waitForText("Which emotion should I choose, and why?")
        rule.onNodeWithText("FAQs").assertExists()
    }

    /** Each Testing button replaces the open books and the app reopens on them. */
    @Test fun testingLoadsSampleBooksAndRemovesThem() {
        rule.startWithBooksOpen()
        fun run(button: String) {
            rule.openTab("Others")
            tapRow("Testing")
            rule.waitForText(button)
            rule.onNodeWithText(button).performClick()
            gone(button) // the app reopens on the Entries tab
            rule.openTab("Accounts")
        }

        run("Sample Fast Forward")
        rule.waitForText("Accounts Receivable")
        books { accounts, _, balanceSheets ->
            assertEquals("Owner's Capital", accounts.get(1).title)
            val sheet = balanceSheets.get(LocalDate.of(2022, 1, 31))!!
            assertEquals(listOf("42395", "9200", "33195"), listOf(sheet.asset, sheet.liability, sheet.equity).map { it.stripTrailingZeros().toPlainString() })
        }

        run("Remove Books")
        gone("Accounts Receivable")
        rule.waitForText("Owner's Capital")
        books { accounts, entries, _ ->
            assertEquals(listOf("Owner's Capital", "Net Income"), accounts.list().map { it.title })
            assertEquals(0, entries.count())
        }

        run("Sample Entries")
        rule.waitForText("Salary Revenues")
        books { _, _, balanceSheets ->
            assertEquals("150.01", balanceSheets.get(LocalDate.of(2021, 12, 31))!!.asset.stripTrailingZeros().toPlainString())
        }

        run("Sample Accounts")
        rule.waitForText("现金")
        books { accounts, entries, _ ->
            assertEquals(0, entries.count())
            assertEquals(listOf("Owner's Capital", "Net Income", "现金"), accounts.list().take(3).map { it.title })
        }
    }
}
