package com.mivono.journal.ui.statements

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import com.mivono.journal.MainActivity
import com.mivono.journal.openTab
import com.mivono.journal.startWithBooksOpen
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.waitForText
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Statements tab from the app's start: closing a month of books and reading each statement. */
@RunWith(RobolectricTestRunner::class)
class StatementsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val month: YearMonth = YearMonth.now().minusMonths(1)

    /** The top bar's "+": an icon button with neither text nor a description. */
    private fun plus() = rule.onAllNodes(
        SemanticsMatcher("bare button") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
                SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        },
    )[0].performClick()

    /** Scrolls the node into view where it sits in a scrolling column, then taps it. */
    private fun SemanticsNodeInteraction.tap() {
        runCatching { performScrollTo() }
        performClick()
        rule.waitForIdle()
    }

    private fun click(text: String) {
        rule.waitForText(text)
        rule.onAllNodesWithText(text).filter(hasClickAction())[0].tap()
    }

    /** Taps the topmost (last drawn) node with [title], e.g. in a picker over a form. */
    private fun choose(title: String) =
        rule.onAllNodesWithText(title).filter(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.tap()

    /** Accounts tab "+": [title] of [element] (Assets when null) with the [switches] on. */
    private fun account(title: String, element: String?, vararg switches: String) {
        plus()
        rule.waitForText("New Account")
        rule.onNode(hasSetTextAction()).performTextInput(title)
        if (element != null) {
            rule.onNodeWithText("Accounting Element").performClick()
            rule.onNodeWithText(element).performClick()
        }
        switches.forEach { click(it) }
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Done") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        click("Done")
        rule.waitForText("Chart of Accounts")
        rule.waitForText(title)
    }

    /** Entries tab "+": [amount] from [cr] to [dr] on the month's [day], [monthsOn] months on from where the calendar opens. */
    private fun entry(day: Int, comment: String, dr: String, cr: String, amount: Int, monthsOn: Int = 0) {
        plus()
        rule.waitForText("Select Account") // the form has loaded
        pickDate(day, monthsOn)
        click("Select Account")
        choose(dr)
        rule.onNode(hasSetTextAction() and hasText("Amount")).performTextInput("$amount")
        click("+") // a credit row
        choose("DR")
        click("CR")
        click("Select Account")
        choose(cr)
        click("=")
        rule.onNode(hasSetTextAction() and hasText("Enter a comment")).apply { performScrollTo() }.performTextInput(comment)
        click("Create")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("New Entry").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The month's books, all through Cash, written as a user does: 1000 invested on the 2nd, 500 of sales on the 10th,
     * 200 of rent on the 20th and 100 drawn on the 25th.
     */
    private fun writeMonth() {
        rule.openTab("Accounts")
        account("Cash", null, "Cash Flow Affected")
        account("Sales", "Revenues")
        account("Rent", "Expenses")
        account("Drawing", "Equity", "Contra Account", "Temporary Account")
        rule.openTab("Entries")
        entry(2, "Invest", "Cash", "Owner's Capital", 1000, monthsOn = -1) // the first opens on today
        entry(10, "Sale", "Cash", "Sales", 500) // the next ones on the latest entry's day
        entry(20, "Rent", "Rent", "Cash", 200)
        entry(25, "Withdrawal", "Drawing", "Cash", 100)
    }

    private val end = month.atEndOfMonth().formatLocalized()

    /** Generates through the month's last day, picked in the date picker. */
    private fun generateMonth() {
        rule.onNodeWithText("Generate").performClick()
        rule.waitForText("Select a Date")
        pickDate(month.lengthOfMonth())
        rule.onNodeWithText("Start").performClick()
        rule.waitForText("Complete", timeoutMillis = 60_000)
    }

    private fun pickDate(day: Int, monthsOn: Int = 0) {
        rule.onNodeWithText("Date").performClick()
        repeat(monthsOn) { rule.onNodeWithContentDescription("Next month").performClick() }
        repeat(-monthsOn) { rule.onNodeWithContentDescription("Previous month").performClick() }
        rule.onNodeWithText("$day").performClick()
        rule.onNodeWithText("Done").performClick()
    }

    /** First start, the month written, and the Statements tab with the month generated. */
    private fun closedMonth() {
        rule.startWithBooksOpen()
        writeMonth()
        rule.openTab("Statements")
        generateMonth()
        rule.onNodeWithText("OK").performClick()
        rule.waitForText("Balance Sheets")
    }

    private fun toggleTrialBalances() {
        rule.onNodeWithContentDescription("Show More Settings").performClick()
        rule.onNode(hasText("Trial Balances") and hasAnyAncestor(isPopup())).performClick()
        rule.waitForIdle()
    }

    private fun selectPeriod(label: String) {
        rule.waitForText("Period", substring = true)
        rule.onNodeWithText("Period", substring = true).performClick()
        rule.onNodeWithText(label).performClick()
    }

    /** Opens the list's row of the month's end in the Monthly period, then its detail. */
    private fun openMonthly(list: String, row: String) {
        rule.onNodeWithText(list).performClick()
        selectPeriod("Monthly")
        rule.waitForText(end, substring = true)
        rule.onNodeWithText(end, substring = true).assert(hasText(row)).performClick()
        rule.waitForText(end)
    }

    private fun texts() = rule.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /** The [expected] texts show on screen in this order (waiting a little for them to load). */
    private fun assertShows(vararg expected: String) {
        fun found(): List<String> {
            var n = 0
            for (t in texts()) if (n < expected.size && t == expected[n]) n++
            return expected.take(n)
        }
        runCatching { rule.waitUntil(5_000) { found().size == expected.size } }
        assertEquals("in ${texts()}", expected.toList(), found())
    }

    @Test fun hubShowsTrialBalancesOnlyWhenAsked() {
        rule.startWithBooksOpen()
        rule.openTab("Statements")
        assertShows("Income Statements", "Statements of Owner's Equity", "Statements of Cash Flows", "Balance Sheets",
            "Financial Statements", "Generate")
        rule.onNodeWithText("Trial Balances").assertDoesNotExist()
        toggleTrialBalances()
        assertShows("Trial Balances", "Income Statements")
        toggleTrialBalances()
        rule.onNodeWithText("Trial Balances").assertDoesNotExist()
        rule.onNodeWithText("Generate").performClick()
        rule.waitForText("Generate Financial Statements")
    }

    @Test fun generateClosesTheMonthOrSaysWhyNot() {
        rule.startWithBooksOpen()
        rule.openTab("Statements")
        // No entries: nothing to close.
        rule.onNodeWithText("Generate").performClick()
        assertShows("All statements are up to date", "Latest Balance Sheet Date", LocalDate.now().formatLocalized())
        Espresso.pressBack()

        writeMonth()
        rule.openTab("Statements")
        rule.onNodeWithText("Generate").performClick()
        // Each entry closed the days before it: the 20th, and the Saturday ending its week (Sunday to Saturday) if by the 24th.
        val saturday = month.atDay(20).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY))
        rule.waitForText((if (saturday.dayOfMonth <= 24) saturday else month.atDay(20)).plusDays(1).formatLocalized())
        pickDate(1, monthsOn = 2)
        rule.onNodeWithText("Start").performClick()
        rule.waitForText("error: date should not be in future")
        rule.onNodeWithText("OK").performClick()

        generateMonth()
        assertShows("Complete", "All statements generated")
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Generate").performClick()
        // Next time it starts the day after the month's balance sheet.
        rule.waitForText(month.plusMonths(1).atDay(1).formatLocalized())
    }

    @Test fun trialBalances() {
        closedMonth()
        toggleTrialBalances()
        openMonthly("Trial Balances", "\$1,500")
        assertShows("Chart of Accounts", "Cash", "\$1,200", "Owner's Capital", "1,000", "Drawing", "100", "Sales", "500", "Rent", "200",
            "Totals", "Debit", "\$1,500", "Credit", "\$1,500")
        Espresso.pressBack()
        // The end-date filter: a month-end balance ends after the 29th.
        rule.onNodeWithText("End Date", substring = true).performClick()
        rule.onNodeWithContentDescription("Previous month").performClick()
        rule.onNodeWithText("${month.lengthOfMonth() - 1}").performClick()
        rule.onNodeWithText("Done").performClick()
        rule.waitForText("No Trial Balances")
    }

    @Test fun incomeStatements() {
        closedMonth()
        rule.onNodeWithText("Income Statements").performClick()
        // Daily, the owner's cycle: the two days with sales or rent.
        rule.waitForText(month.atDay(20).formatLocalized(), substring = true)
        assertShows(month.atDay(20).formatLocalized(), "-\$200", month.atDay(10).formatLocalized(), "\$500")
        rule.onNodeWithContentDescription("Show Chart").performClick()
        rule.waitForText("Net Income(", substring = true)
        selectPeriod("Monthly")
        rule.waitForText(end, substring = true)
        rule.onNodeWithText(end, substring = true).assert(hasText("\$300")).performClick()
        rule.waitForText(end)
        assertShows("Revenues", "Sales", "\$500", "Expenses", "Rent", "200", "Net Income", "\$300")
    }

    @Test fun equityStatements() {
        closedMonth()
        openMonthly("Statements of Owner's Equity", "\$1,200")
        // The contra account comes last and is taken off.
        assertShows("Chart of Accounts", "Net Income", "\$300", "Owner's Capital", "1,000", "Drawing", "100",
            "Total Equity", "\$1,200")
    }

    @Test fun cashFlowStatements() {
        closedMonth()
        openMonthly("Statements of Cash Flows", "\$1,200")
        assertShows("Inflow", "Cash", "\$1,500", "Outflow", "Cash", "300", "Net Inflow", "\$1,200")
    }

    @Test fun balanceSheets() {
        closedMonth()
        rule.onNodeWithText("Balance Sheets").performClick()
        rule.waitForText(end, substring = true)
        rule.onNodeWithText(end, substring = true).assert(hasText("A") and hasText(" \$1,200") and hasText(" 0"))
        rule.onNodeWithContentDescription("Show Chart").performClick()
        assertShows("Total Assets", "Total Liabilities", "Total Equity")
        rule.onNodeWithText(end, substring = true).performClick()
        rule.waitForText("Balance Sheet Date")
        assertShows(end, "Assets", "Cash", "\$1,200", "Liabilities", "Equity", "Owner's Capital", "1,200")
    }

    @Test fun balanceSheetsOfAPeriodAreThoseOnItsLastDay() {
        closedMonth()
        rule.onNodeWithText("Balance Sheets").performClick()
        // Each sheet's row shows "A" before its assets. Daily: the days with entries and the weeks' ends.
        val sheets = { rule.onAllNodes(hasText("A")).fetchSemanticsNodes().size }
        rule.waitUntil(5_000) { sheets() > 1 }
        selectPeriod("Monthly")
        rule.waitUntil(5_000) { sheets() == 1 }
        rule.onNode(hasText("A")).assert(hasText(end, substring = true))
    }
}
