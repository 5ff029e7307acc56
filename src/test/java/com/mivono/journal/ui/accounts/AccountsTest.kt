/*
 * Tests the Accounts tab through MainActivity and checks both what the screen shows and what is
 * stored. The accounts helper opens a second DatabaseManager on the owner id saved in the
 * "journal_prefs" preferences, runs a block on a RoomAccountRepository, then closes that manager.
 * The tests use it both to seed accounts before opening the tab and to confirm what the UI saved.
 * Every test first dismisses the startup preferences prompt. Screens load off the main thread, so
 * the tests wait for text with waitForText or gone instead of asserting at once.
 */
package com.mivono.journal.ui.accounts

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.mivono.journal.MainActivity
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.RoomAccountRepository
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement.ASSETS
import com.mivono.journal.model.CreateAccountRequest
import com.mivono.journal.openTab
import com.mivono.journal.startWithBooksOpen
import com.mivono.journal.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Accounts tab's jobs, run from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * The rule launches MainActivity before each test.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** Runs [block] on the open books' accounts through a second reader of the owner's database. */
    private fun <T> accounts(block: suspend RoomAccountRepository.() -> T): T {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dbm = DatabaseManager(context)
        // Reads the default owner id the app saved under "DefaultOwnerID"; the !! fails the test
        // if none has been saved yet.
        dbm.switchOwner(context.getSharedPreferences("journal_prefs", 0).getString("DefaultOwnerID", null)!!)
        // The finally block closes this second connection even when the block throws.
        try { return runBlocking { RoomAccountRepository(dbm).block() } } finally { dbm.closeAppDatabase() }
    }

    /**
     * Returns null when no stored account has exactly this title.
     */
    private fun stored(title: String): Account? = accounts { list().find { it.title == title } }

    /** Opens the books with Cash (assets, id 3) and its child Wallet (id 4), then the Accounts tab. */
    private fun openChart(vararg extra: String) {
        rule.startWithBooksOpen()
        // The accounts are created after the prompt has been dismissed. Cash becomes id 3 and
        // Wallet id 4, and any extra titles follow from id 5, so openChart("Old") gives Old id 5.
        accounts {
            val cash = create(CreateAccountRequest("Cash", ASSETS, cashFlowAffected = true))
            create(CreateAccountRequest("Wallet", ASSETS), cash.id)
            extra.forEach { create(CreateAccountRequest(it, ASSETS)) }
        }
        rule.openTab("Accounts")
        // Waiting for Wallet makes sure the chart has loaded, child rows included.
        rule.waitForText("Wallet")
    }

    /** Taps a row of a scrolled screen, scrolling it into view first (the screen is 320x470 dp). */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun openDetail(title: String) {
        tap(title)
        // "Accounting Element" appears only on the detail screen, so its presence shows the detail
        // has loaded.
        rule.waitForText("Accounting Element")
    }

    /**
     * Waits up to 5 s until no node carries the text.
     */
    private fun gone(text: String) = rule.waitUntil(5_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    @Test fun browseAndSearchTheChart() {
        openChart()
        listOf("Assets", "Cash", "Wallet", "Equity", "Owner's Capital", "Net Income").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        // The search is case-insensitive: "WAL" keeps Wallet and hides Cash and the Equity group.
        rule.onNode(hasSetTextAction()).performTextInput("WAL")
        gone("Cash")
        rule.onNodeWithText("Wallet").assertExists()
        rule.onNodeWithText("Equity").assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextReplacement("zzz")
        // A query that matches nothing shows "No results".
        rule.waitForText("No results")
    }

    @Test fun createAnAccountAndAChild() {
        rule.startWithBooksOpen()
        rule.openTab("Accounts")
        rule.waitForText("Net Income")
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick() // "+"
        rule.waitForText("New Account")
        val done = rule.onNodeWithText("Done")
        // Done stays disabled while the title field is empty.
        done.assertIsNotEnabled()
        // A used title, in any case, is refused.
        rule.onNode(hasSetTextAction()).performTextInput("net income ")
        rule.waitForText("This title is already used")
        done.assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextReplacement("Cash")
        gone("This title is already used")
        done.assertIsEnabled()
        // Assets allow contra and cash flow, not the temporary switch; equity drops cash flow, and a
        // contra equity account may choose to be temporary.
        rule.onNodeWithText("Cash Flow Affected").assertExists()
        rule.onNodeWithText("Temporary Account").assertDoesNotExist()
        rule.onNodeWithText("Accounting Element").performClick()
        rule.onNodeWithText("Equity").performClick()
        gone("Cash Flow Affected")
        rule.onNodeWithText("Temporary Account").assertDoesNotExist()
        // Turning on Contra Account under Equity reveals the Temporary Account switch.
        tap("Contra Account")
        rule.waitForText("Temporary Account")
        rule.onNodeWithText("Accounting Element").performClick()
        rule.onNodeWithText("Assets").performClick()
        rule.waitForText("Cash Flow Affected")
        tap("Cash Flow Affected")
        tap("Set as Favorite")
        done.performClick()
        rule.waitForText("Chart of Accounts")
        rule.waitForText("Cash")
        // Contra stays on after switching back to Assets, and the Cash Flow Affected tap turns
        // that flag on, so both are stored as true along with the favorite flag.
        assertEquals(Account(3, "Cash", ASSETS, contra = true, cashFlowAffected = true, path = "0.3", isFavorite = true),
            stored("Cash"))

        // A child takes its parent's element, flags and path.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        rule.waitForText("New Account")
        rule.onNode(hasSetTextAction()).performTextInput("Wallet")
        rule.onNodeWithText("Accounting Element").performClick()
        // Equity is chosen here, but once Cash is picked as the parent, the stored account is
        // still Assets with Cash's contra and cash flow flags.
        rule.onNodeWithText("Equity").performClick()
        tap("Parent Account")
        rule.waitForText("Select Account")
        rule.onNodeWithText("Cash").performClick()
        gone("Select Account")
        // The Contra switch disappears once a parent is chosen, since the child takes the parent's
        // value.
        gone("Contra Account")
        rule.onNodeWithText("Done").performClick()
        rule.waitForText("Chart of Accounts")
        rule.waitForText("Wallet")
        // The stored path is the parent's 0.3 extended by the new id, and the favorite flag is not
        // inherited.
        assertEquals(Account(4, "Wallet", ASSETS, contra = true, cashFlowAffected = true, path = "0.3.4"), stored("Wallet"))
    }

    @Test fun viewAnAccountAndItsChild() {
        openChart()
        openDetail("Cash")
        // Cash was seeded with cashFlowAffected true and contra left at its default, so its detail
        // shows "No" for Contra and "Yes" for Cash Flow.
        listOf("Assets", "Contra Account", "No", "Cash Flow Affected", "Yes", "Child Accounts", "Wallet").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        // A top-level account has no Parent Accounts section, and a leaf like Wallet has no Child
        // Accounts section.
        rule.onNodeWithText("Parent Accounts").assertDoesNotExist()
        tap("Wallet")
        rule.waitForText("Parent Accounts")
        rule.onNodeWithText("Cash").assertExists()
        rule.onNodeWithText("Child Accounts").assertDoesNotExist()
    }

    @Test fun renameAnAccount() {
        openChart()
        openDetail("Cash")
        rule.onNodeWithContentDescription("Edit Account").performClick()
        // The wait is for the edit field to be filled with the current title before it is
        // replaced.
        rule.waitUntil(5_000) { rule.onAllNodes(hasSetTextAction() and hasText("Cash")).fetchSemanticsNodes().isNotEmpty() }
        val save = rule.onNodeWithContentDescription("Save")
        // "WALLET" clashes with Wallet regardless of case, so Save is disabled.
        rule.onNode(hasSetTextAction()).performTextReplacement("WALLET")
        rule.waitForText("This title is already used")
        save.assertIsNotEnabled()
        // The padded " Bank " is accepted, then saved and shown trimmed as "Bank" under id 3.
        rule.onNode(hasSetTextAction()).performTextReplacement(" Bank ")
        gone("This title is already used")
        save.assertIsEnabled().performClick()
        rule.waitForText("Bank")
        rule.onNodeWithText("Accounting Element").assertExists()
        Espresso.pressBack()
        rule.waitForText("Chart of Accounts")
        rule.onNodeWithText("Bank").assertExists()
        rule.onNodeWithText("Cash").assertDoesNotExist()
        assertEquals("Bank", accounts { get(3).title })
    }

    @Test fun markAndUnmarkAFavorite() {
        openChart()
        // The star icon is found by its content description; in this chart, Cash is not a favorite
        // yet.
        rule.onNodeWithContentDescription("Set as Favorite").assertDoesNotExist()
        openDetail("Cash")
        rule.onNodeWithContentDescription("Set as Favorite").performClick()
        // Waits until the database shows the change, not just the screen.
        rule.waitUntil(5_000) { accounts { get(3).isFavorite } }
        Espresso.pressBack()
        rule.waitForText("Chart of Accounts")
        // After going back, the chart shows exactly one star.
        rule.waitUntil { stars() == 1 }
        openDetail("Cash")
        rule.onNodeWithContentDescription("Set as Favorite").performClick()
        rule.waitUntil(5_000) { !accounts { get(3).isFavorite } }
        Espresso.pressBack()
        rule.waitForText("Chart of Accounts")
        rule.waitUntil { stars() == 0 }
    }

    /**
     * Counts the nodes described as "Set as Favorite", used here as the number of favorite stars.
     */
    private fun stars() = rule.onAllNodesWithContentDescription("Set as Favorite").fetchSemanticsNodes().size

    @Test fun deleteAnAccountButNotARequiredOrUsedOne() {
        openChart("Old")
        // Capital and Net Income are refused at once, without asking.
        openDetail("Owner's Capital")
        // A required account shows its error at once, without a confirmation dialog.
        rule.onNodeWithContentDescription("Delete Account").performClick()
        rule.waitForText("This account is required and cannot be deleted")
        rule.onNodeWithText("Confirm Delete").assertDoesNotExist()
        Espresso.pressBack()
        // An account with a child is refused after confirming; Cancel just closes the dialog.
        openDetail("Cash")
        rule.onNodeWithContentDescription("Delete Account").performClick()
        rule.waitForText("Confirm Delete")
        rule.onNodeWithText("Cancel").performClick()
        gone("Confirm Delete")
        rule.onNodeWithContentDescription("Delete Account").performClick()
        rule.waitForText("Confirm Delete")
        // Only after the confirmation does deleting Cash fail, because Wallet is its child; Cash
        // stays stored.
        rule.onNodeWithText("Delete Account").performClick()
        rule.waitForText("This account is in use and cannot be deleted")
        assertEquals("Cash", accounts { get(3).title })
        Espresso.pressBack()
        openDetail("Old")
        rule.onNodeWithContentDescription("Delete Account").performClick()
        rule.waitForText("Confirm Delete")
        // Old has no children and no entries, so the delete goes through and the app returns to
        // the chart.
        rule.onNodeWithText("Delete Account").performClick()
        rule.waitForText("Chart of Accounts")
        gone("Old")
        assertNull(stored("Old"))
    }
}
