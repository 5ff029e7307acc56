package com.mivono.journal.ui.ledgers

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.mivono.journal.MainActivity
import com.mivono.journal.openTab
import com.mivono.journal.startWithBooksOpen
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.waitForText
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Ledgers tab from the app's start. Each test first keeps books as a user does (accounts from the Accounts tab,
 * entries from the Entries tab's form), then reads the ledgers and checks their balances against those entries.
 */
@RunWith(RobolectricTestRunner::class)
class LedgersTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val today = LocalDate.now()
    private val firstOfLastMonth = today.minusMonths(1).withDayOfMonth(1)

    private val iconButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
        SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }

    private fun tap(text: String) = rule.onAllNodesWithText(text).onLast().performClick()

    /** Taps the last node showing [text] in a scrolling screen (a form, an account picker). */
    private fun pick(text: String) = rule.onAllNodesWithText(text).onLast().performScrollTo().performClick()

    private fun waitGone(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** A row (or any node) showing all of [texts]. */
    private fun row(vararg texts: String) = texts.map { hasText(it) }.reduce { a, b -> a and b }

    private fun assertShown(vararg texts: String) = rule.onNode(row(*texts)).assertExists()

    /** The texts on screen in reading order, each node's merged texts in turn. */
    private fun shownTexts() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
        .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** A label followed by its value (a LabeledContent row). */
    private fun assertLabeled(label: String, value: String) =
        assertTrue("$label: $value in ${shownTexts()}", (label to value) in shownTexts().zipWithNext())

    /** Waits until the ledger list holds a row showing all of [texts], scrolling the list to it. */
    private fun waitFor(vararg texts: String) = rule.waitUntil(10_000) {
        runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(row(*texts)) }.isSuccess
    }

    /** In a date picker opened at [from], goes to [to]'s month and picks [to]. */
    private fun pickDate(from: LocalDate, to: LocalDate) {
        val months = (to.year - from.year) * 12 + to.monthValue - from.monthValue
        repeat(Math.abs(months)) { rule.onNode(hasContentDescription(if (months < 0) "Previous month" else "Next month")).performClick() }
        rule.onNode(hasText("${to.dayOfMonth}") and hasClickAction()).performClick()
        tap("Done")
    }

    /** Accounts tab → + → New Account. */
    private fun addAccount(title: String, element: String = "Assets", parent: String? = null) {
        rule.openTab("Accounts")
        rule.onAllNodes(iconButton).onFirst().performClick()
        rule.waitForText("New Account")
        rule.onNode(hasSetTextAction()).performTextInput(title)
        if (parent != null) {
            rule.onNode(hasText("Parent Account", substring = true)).performClick()
            pick(parent)
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("Parent Account") and hasText(parent)).fetchSemanticsNodes().isNotEmpty() }
        }
        if (element != "Assets") {
            rule.onNode(hasText("Accounting Element", substring = true)).performClick()
            tap(element)
        }
        tap("Done")
        waitGone("New Account")
    }

    /** Entries tab → + → New Entry dated [to] (the form opens at [from]): one debit and one credit line of [amount]. */
    private fun addEntry(comment: String, debit: String, credit: String, amount: String, from: LocalDate, to: LocalDate) {
        rule.openTab("Entries")
        rule.onAllNodes(iconButton).onFirst().performClick()
        rule.waitForText("Select Account")
        rule.onNode(hasText("Date", substring = true) and hasClickAction()).performClick()
        pickDate(from, to)
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(comment)
        pick("Select Account"); pick(debit)
        rule.onAllNodes(hasSetTextAction())[1].performScrollTo().performTextInput(amount)
        pick("+")
        rule.onAllNodesWithText("DR")[1].performScrollTo().performClick(); tap("CR")
        pick("Select Account"); pick(credit)
        rule.onAllNodes(hasSetTextAction())[2].performScrollTo().performTextInput(amount)
        tap("Create")
        waitGone("New Entry")
    }

    /**
     * Statements tab → Generate → Start, up to today. Writing an entry has already closed every day before it, so the
     * screen opens at the day after last month's closing, the 1st.
     */
    private fun closeToday() {
        rule.openTab("Statements")
        tap("Generate")
        rule.waitForText("Start")
        rule.onNode(hasText("Date", substring = true) and hasClickAction()).performClick()
        pickDate(today.withDayOfMonth(1), today)
        tap("Start")
        rule.waitForText("Complete", timeoutMillis = 30_000)
        tap("OK")
    }

    /**
     * Cash (with a child Wallet) and Sales. The 1st of last month: Sale, Cash DR 100 / Sales CR 100. Today: Card sale,
     * Wallet DR 50 / Sales CR 50; Refund, Sales DR 30 / Cash CR 30. Cash runs 100 | 150 → 120, Sales 100 → 0 (closed) | 50 → 20.
     * Writing today's entries closes the days before (the form generates the statements up to yesterday).
     */
    private fun keepBooks() {
        rule.startWithBooksOpen()
        addAccount("Cash")
        addAccount("Wallet", parent = "Cash")
        addAccount("Sales", element = "Revenues")
        // The form opens at today, then at the latest entry's day.
        addEntry("Sale", "Cash", "Sales", "100", today, firstOfLastMonth)
        addEntry("Card sale", "Wallet", "Sales", "50", firstOfLastMonth, today)
        addEntry("Refund", "Sales", "Cash", "30", today, today)
    }

    private val day = today.formatLocalized()
    private val lastMonthDay = firstOfLastMonth.formatLocalized()

    @Test fun browseLedgers() {
        keepBooks()
        rule.openTab("Ledgers")
        // Daily, the owner's cycle: the closed day shows its ending balance (Sales: before closing), today's is ongoing.
        waitFor("Cash", "$100", lastMonthDay)
        waitFor("Sales", "$100", lastMonthDay)
        waitFor("Cash", "", day)
        waitFor("Wallet", "", day)
        rule.onNodeWithText("Period", substring = true).performClick()
        tap("Monthly")
        waitFor("Cash", today.withDayOfMonth(1).formatLocalized())
        waitFor("Cash", lastMonthDay)
        if (today.dayOfMonth != 1) assertEquals(0, rule.onAllNodes(row("Cash", day)).fetchSemanticsNodes().size)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("journal_prefs", 0)
        assertEquals("MONTHLY", prefs.getString("selected_period", null))
        // Account filter: only Cash's ledgers; clearing it brings the others back.
        rule.onNodeWithText("Select Account", substring = true).performClick()
        pick("Cash")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Sales").fetchSemanticsNodes().isEmpty() }
        tap("Clear")
        rule.waitForText("Sales")
        // End date before every ledger: none.
        rule.onNodeWithText("End Date", substring = true).performClick()
        rule.onNode(hasContentDescription("Previous month")).performClick()
        rule.onNode(hasContentDescription("Previous month")).performClick()
        rule.onNode(hasText("1") and hasClickAction()).performClick()
        tap("Done")
        rule.waitForText("No Ledgers")
    }

    @Test fun chartAccount() {
        keepBooks()
        closeToday()
        rule.openTab("Ledgers")
        waitFor("Cash", "$120", day)
        rule.onNode(hasContentDescription("Show Chart")).assertIsNotEnabled()
        rule.onNodeWithText("Select Account", substring = true).performClick()
        pick("Cash")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Sales").fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasContentDescription("Show Chart")).assertIsEnabled().performClick()
        rule.waitForText("Ending Balance", substring = true)
        rule.onNode(hasContentDescription("Hide Chart")).assertIsEnabled()
        // Dragging over the chart shows the point under the finger: last month's 100 at the left, today's 120 at the right.
        val y = rule.onNodeWithText("Ending Balance", substring = true).fetchSemanticsNode().boundsInRoot.bottom + 70f
        val screen = rule.onAllNodes(isRoot())[0]
        screen.performTouchInput { down(Offset(width / 2f, y)); moveTo(Offset(12f, y)) }
        assertLabeled(lastMonthDay, "$100")
        screen.performTouchInput { moveTo(Offset(width - 12f, y)) }
        assertLabeled(day, "$120")
        screen.performTouchInput { up() }
    }

    @Test fun openLedger() {
        keepBooks()
        rule.openTab("Ledgers")
        waitFor("Cash", day)
        rule.onNode(row("Cash", day)).performClick()
        rule.waitForText("Entry Items")
        assertShown("Cash"); assertShown("General Ledger"); assertShown("Ongoing")
        assertLabeled("Opening Balance", "$100"); assertLabeled("Net", "20"); assertLabeled("Current Balance", "$120")
        assertLabeled("Total Debit", "$50"); assertLabeled("Total Credit", "30")
        assertTrue(shownTexts().joinToString().contains("Posted from Child Accounts, Wallet, Balance, $50, Entry Items"))
        assertShown("Card sale", "Debit", "50", "Balance 150")
        assertShown("Refund", "Credit", "30", "Balance 120")
        Espresso.pressBack()
        // A closed day: a permanent account's ledger is frozen, a temporary one's is closed.
        waitFor("Cash", "$100", lastMonthDay)
        rule.onNode(row("Cash", "$100", lastMonthDay)).performClick()
        rule.waitForText("This ledger is frozen")
        assertLabeled("Opening Balance", "$0"); assertLabeled("Ending Balance", "$100")
        assertShown("Sale", "Debit", "100", "Balance 100")
        Espresso.pressBack()
        waitFor("Sales", "$100", lastMonthDay)
        rule.onNode(row("Sales", "$100", lastMonthDay)).performClick()
        rule.waitForText("Closed")
        assertShown("Sale", "Credit", "100", "Balance 100")
        assertShown("Close all the daily revenue accounts.", "Debit", "100", "Balance 0")
        assertLabeled("Ending Balance", "$0")
        Espresso.pressBack()
        waitFor("Wallet", day)
        rule.onNode(row("Wallet", day)).performClick()
        rule.waitForText("Subledger")
        assertShown("Card sale", "Debit", "50", "Balance 50")
    }

    @Test fun drillIntoEntry() {
        keepBooks()
        rule.openTab("Ledgers")
        waitFor("Cash", day)
        rule.onNode(row("Cash", day)).performClick()
        rule.waitForText("Entry Items")
        rule.onNode(row("Refund", "Balance 120")).performScrollTo().performClick()
        rule.waitForText("Comment")
        assertLabeled("Comment", "Refund"); assertLabeled("Sales", "$30"); assertLabeled("Cash", "30")
        Espresso.pressBack()
        rule.waitForText("Entry Items")
        assertShown("Refund", "Balance 120")
    }
}
