/*
 * Drives the app's Compose screens under Robolectric, starting from MainActivity, to check the
 * owners screen reached from the Others tab. The helpers wrap each step: tap waits, scrolls,
 * clicks and idles; gone polls the main looper until a text disappears; pick and deleteShownOwner
 * click the last of several matching nodes. Each test starts with startWithBooksOpen and
 * openOwners, and assumes "My Capital" is the only owner at first. The second test also checks the
 * database file named after the id stored under DefaultOwnerID.
 */
package com.mivono.journal.ui.owners

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasClickAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.mivono.journal.MainActivity
import com.mivono.journal.openTab
import com.mivono.journal.startWithBooksOpen
import com.mivono.journal.waitForText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Owners (sets of books): list, create, view, edit, switch and delete, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class OwnersTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Polls until no node shows [text]. Each round idles the main looper so that work posted
     * there, such as closing a screen, can run. After 60 seconds it fails with "<text> still
     * shown".
     */
    private fun gone(text: String) {
        val end = System.currentTimeMillis() + 60_000
        while (rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) {
            check(System.currentTimeMillis() < end) { "$text still shown" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(1)
        }
    }

    /**
     * onNodeWithText fails when more than one node matches, so [text] must be unique on screen.
     * The scroll lets rows below a scrolling list's visible area be clicked.
     */
    private fun tap(text: String) {
        rule.waitForText(text)
        rule.onNodeWithText(text).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /**
     * Waiting for "My Capital" confirms the list has loaded, because the starting owner is always
     * listed.
     */
    private fun openOwners() {
        rule.openTab("Others")
        tap("Owners")
        rule.waitForText("My Capital")
    }

    /** Picks [option] from the drop-down behind the row [label]. */
    private fun pick(label: String, option: String) {
        tap(label)
        rule.waitForText(option)
        // When [option] also shows elsewhere, for example as the row's current value, this clicks
        // the last match, which is the entry in the opened drop-down.
        rule.onAllNodesWithText(option).let { it[it.fetchSemanticsNodes().size - 1] }.performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** Options, Delete, then Delete again in the confirming dialog. */
    private fun deleteShownOwner() {
        rule.onNodeWithContentDescription("Options").performClick()
        tap("Delete")
        rule.waitForText("Delete ledger?")
        // The menu entry and the dialog's confirm button both read "Delete", so the last match,
        // the dialog's button, is pressed.
        rule.onAllNodesWithText("Delete").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
    }

    /**
     * This is a getter, so each use builds a fresh matcher. hasClickAction skips any plain "Done"
     * text that can't be clicked.
     */
    private val done get() = rule.onNode(hasText("Done") and hasClickAction())

    @Test fun createViewAndEditAnOwner() {
        rule.startWithBooksOpen()
        openOwners()
        // The active owner is marked by an "Active" content description on its row.
        rule.onNode(hasText("My Capital") and hasContentDescription("Active")).assertExists()
        rule.onNodeWithContentDescription("Add").performClick()
        rule.waitForText("New Owner")
        done.assertIsNotEnabled()
        // A title that differs from "My Capital" only in case and surrounding spaces still counts
        // as already used.
        rule.onNode(hasSetTextAction()).performTextReplacement(" my capital ")
        rule.waitForText("This title is already used")
        done.assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextReplacement("Bakery")
        done.assertIsEnabled()
        pick("Start of Week", "Monday")
        pick("Balance Sheet Date", "Jun")
        // Picking Jun sets the balance-sheet date to that month's last day.
        rule.waitForText("Jun 30")
        pick("Minimum Accounting Cycle", "Monthly")
        done.performTouchInput { click(); click() } // a double tap makes one owner
        // Exactly one "Bakery" row must exist afterwards, so the second tap did not create a
        // second owner.
        gone("New Owner")
        rule.waitForText("Bakery")
        assertEquals(1, rule.onAllNodesWithText("Bakery").fetchSemanticsNodes().size)
        // A new owner that wasn't set active stays inactive.
        rule.onNode(hasText("Bakery") and hasContentDescription("Active")).assertDoesNotExist()
        // Owners are listed in the order they were made, not by title.
        assertTrue(rule.onNodeWithText("My Capital").fetchSemanticsNode().boundsInRoot.top < rule.onNodeWithText("Bakery").fetchSemanticsNode().boundsInRoot.top)

        // The detail page shows the week start and balance-sheet date chosen above.
        tap("Bakery")
        rule.waitForText("Monday")
        rule.onNodeWithText("Jun 30").assertExists()
        rule.onNodeWithContentDescription("Edit").performClick()
        rule.waitForText("Edit Owner")
        rule.waitForText("Bakery") // loaded
        rule.onNodeWithText("Start of Week").assertExists() // no entries yet: the settings may change
        // Renaming to another owner's title disables Done, just as when creating.
        rule.onNode(hasSetTextAction()).performTextReplacement("My Capital")
        done.assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextReplacement("Bakery Two")
        done.performClick()
        gone("Edit Owner")
        rule.waitForText("Bakery Two")
        // The week start survives the rename.
        rule.onNodeWithText("Monday").assertExists()

        // Once the books hold entries, the week start, balance-sheet date and minimum cycle are locked.
        repeat(2) { Espresso.pressBack() } // detail, list, then the Others hub
        // Sample Entries writes entries into the active owner's books, which are My Capital's
        // here.
        tap("Testing")
        tap("Sample Entries")
        gone("Sample Entries")
        openOwners()
        tap("My Capital")
        rule.onNodeWithContentDescription("Edit").performClick()
        rule.waitForText("Edit Owner")
        rule.waitForText("My Capital") // loaded
        // The locked settings are hidden rather than shown disabled, while other fields such as
        // the currency symbol remain.
        rule.onNodeWithText("Start of Week").assertDoesNotExist()
        rule.onNodeWithText("Currency Symbol").assertExists()
    }

    @Test fun switchToAnotherOwnerAndDeleteOwners() {
        rule.startWithBooksOpen()
        openOwners()
        rule.onNodeWithContentDescription("Add").performClick()
        rule.waitForText("New Owner")
        rule.onNode(hasSetTextAction()).performTextReplacement("Shop")
        // With Set Active chosen, Done switches the app to the new owner.
        tap("Set Active")
        done.performClick()
        gone("New Owner") // the app reopens on the new owner's books
        rule.openTab("Others")
        rule.waitForText("Shop")
        // Others shows only the active owner's title, so "My Capital" is gone.
        rule.onNodeWithText("My Capital").assertDoesNotExist()
        // The path is the active owner's id plus ".sqlite". If the id is missing, the null becomes
        // the text "null.sqlite", that file doesn't exist, and the check below fails.
        val shopBooks = context.getDatabasePath(context.getSharedPreferences("journal_prefs", 0).getString("DefaultOwnerID", null) + ".sqlite")
        assertTrue(shopBooks.exists())

        tap("Owners")
        tap("My Capital")
        // This switches back from the detail page, and the Others tab then names "My Capital"
        // again.
        tap("Use This Ledger")
        gone("Use This Ledger")
        rule.openTab("Others")
        rule.waitForText("My Capital")

        tap("Owners")
        tap("Shop")
        // Shop is inactive when deleted, so My Capital stays active and only Shop's database file
        // is removed.
        deleteShownOwner()
        gone("Shop")
        rule.onNode(hasText("My Capital") and hasContentDescription("Active")).assertExists()
        assertFalse(shopBooks.exists())
    }
}
