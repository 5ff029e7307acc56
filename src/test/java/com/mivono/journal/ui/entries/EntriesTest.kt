/*
 * Robolectric UI tests that drive MainActivity through Compose semantics and seed or check data
 * through the app's Room repositories on a second connection. Most tests first call
 * startWithBooksOpen, then seed with books, then reset the end date so the list reloads and shows
 * the seeded rows. The helpers differ in which match they tap: click takes the first clickable
 * node with a text, while choose takes the last one, which is the one drawn on top in a picker
 * over a form. Each books call opens and closes its own connection, so it sees what the UI has
 * saved by then.
 */
package com.mivono.journal.ui.entries

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.assert
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivono.journal.MainActivity
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.RoomAccountRepository
import com.mivono.journal.data.repository.RoomBalanceSheetRepository
import com.mivono.journal.data.repository.RoomEntryRepository
import com.mivono.journal.data.repository.RoomOwnerRepository
import com.mivono.journal.data.repository.RoomQuickFillCandidateRepository
import com.mivono.journal.data.repository.RoomReminderRepository
import com.mivono.journal.data.repository.RoomTemplateRepository
import com.mivono.journal.di.DatabaseModule
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountBalance
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.AccountingElement.ASSETS
import com.mivono.journal.model.AccountingElement.EXPENSES
import com.mivono.journal.model.BalanceSheet
import com.mivono.journal.model.CreateAccountRequest
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.EntryListOptions
import com.mivono.journal.model.Operation.CR
import com.mivono.journal.model.Operation.DR
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.PredefinedInterval
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import com.mivono.journal.model.UpdateOwnerRequest
import com.mivono.journal.openTab
import com.mivono.journal.startWithBooksOpen
import com.mivono.journal.util.formatLocalized
import com.mivono.journal.waitForText
import java.math.BigDecimal
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.test.espresso.Espresso
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Entries tab, templates and quick-fill accounts, run from the app's start. */
@RunWith(RobolectricTestRunner::class)
class EntriesTest {
    /**
     * Launches MainActivity for each test; every node lookup and wait goes through this rule.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Fixed when the test instance is built, so every date a test seeds, picks or expects is
     * counted from the same day.
     */
    private val today = LocalDate.now()

    /** The open books, reached through the app's own repositories on a second connection. */
    private class Books(val owner: Owner, dbm: DatabaseManager, val owners: RoomOwnerRepository) {
        // All repositories share the DatabaseManager that books has already switched to the
        // default owner, so they read and write that owner's books.
        val accounts = RoomAccountRepository(dbm)
        val entries = RoomEntryRepository(dbm)
        val templates = RoomTemplateRepository(dbm)
        val reminders = RoomReminderRepository(dbm)
        val quickFills = RoomQuickFillCandidateRepository(dbm)
        // The balance-sheet repository is the only one here that also takes the owner repository.
        val balanceSheets = RoomBalanceSheetRepository(dbm, owners)

        // The request carries only a title and an element; the second argument to create is 0.
        suspend fun account(title: String, element: AccountingElement) =
            accounts.create(CreateAccountRequest(title, element), 0)

        // Account id 1 is the one the UI shows as Owner's Capital, the counter-account of the
        // seeded entries.
        suspend fun capital() = accounts.get(1)

        // Builds a two-item balanced entry: dr is debited and cr credited with the same amount.
        // For example, entry(d, "Salary", cash, capital(), 100) stores DR Cash 100 and CR Owner's
        // Capital 100. A non-null closing marks the entry as closing and sets that period as its
        // exclusive period.
        suspend fun entry(date: LocalDate, comment: String, dr: Account, cr: Account, amount: Int, closing: Period? = null) =
            entries.create(
                CreateEntryRequest(
                    date, comment,
                    listOf(CreateEntryRequestItem(DR, dr, BigDecimal(amount)), CreateEntryRequestItem(CR, cr, BigDecimal(amount))),
                    isClosing = closing != null, exclusivePeriod = closing,
                ),
                owner,
            )

        // The end date is one day past today, so entries dated today fall in the range.
        suspend fun stored() = entries.list(EntryListOptions(endDate = LocalDate.now().plusDays(1)))
    }

    /**
     * Runs block against a fresh DatabaseManager and journal database and returns its result. Both
     * are closed in the finally block, even when block throws.
     */
    private fun <T> books(block: suspend Books.() -> T): T {
        val context: Context = ApplicationProvider.getApplicationContext()
        val dbm = DatabaseManager(context)
        val journalDb = DatabaseModule.provideJournalDatabase(context)
        try {
            val owners = RoomOwnerRepository(context, journalDb, dbm)
            // Needs a default owner, so tests call it only after startWithBooksOpen. With no
            // default owner, !! throws a NullPointerException.
            dbm.switchOwner(owners.getDefaultOwnerID()!!)
            // runBlocking lets the suspend repositories run on the test thread and hands back
            // whatever block returns.
            return runBlocking { Books(owners.getDefault()!!, dbm, owners).block() }
        } finally {
            dbm.closeAppDatabase()
            journalDb.close()
        }
    }

    /** Icon buttons of the top bars that carry neither text nor a description ("+", the menu). */
    private fun bareButton(index: Int): SemanticsNodeInteraction = rule.onAllNodes(
        SemanticsMatcher("bare button") {
            // Matches buttons that have neither text nor a content description. The index counts
            // matches in semantics-tree order, so what it picks depends on the screen: on the
            // list, 0 opens the new-entry form and 1 the menu; on an opened entry, 0 opens that
            // entry's actions.
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
                SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        },
    )[index]

    /** Scrolls the node into view where it sits in a scrolling column, then taps it. */
    private fun SemanticsNodeInteraction.tap() {
        // performScrollTo throws when the node has no scrolling parent; runCatching drops that
        // failure, so the node is still clicked.
        runCatching { performScrollTo() }
        performClick()
        // Waiting for idle lets the next lookup see the recomposed UI.
        rule.waitForIdle()
    }

    private fun click(text: String) {
        rule.waitForText(text)
        // The text may also match non-clickable labels, so only clickable matches are kept and the
        // first of them is tapped.
        rule.onAllNodesWithText(text).filter(hasClickAction())[0].tap()
    }

    /**
     * Top edge in root coordinates; a smaller value means the node sits higher on screen.
     */
    private fun top(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot().top

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Polls for up to 10 seconds until no node shows the text, and throws on timeout.
     */
    private fun waitGone(text: String) = rule.waitUntil(10_000) { !shows(text) }

    /** In the open calendar (showing [from]'s month), picks [date] and confirms. */
    private fun pickDate(from: LocalDate, date: LocalDate) {
        // Whole months between the two year-months. For example, from 3 March to 28 February gives
        // -1, which means one tap on Previous month.
        var months = YearMonth.from(from).until(YearMonth.from(date), java.time.temporal.ChronoUnit.MONTHS)
        while (months < 0) { rule.onNodeWithContentDescription("Previous month").performClick(); months++ }
        while (months > 0) { rule.onNodeWithContentDescription("Next month").performClick(); months-- }
        // The day is matched by its number as text, and the first clickable match is tapped.
        rule.onAllNodesWithText("${date.dayOfMonth}").filter(hasClickAction())[0].performClick()
        click("Done")
    }

    /** In the new-entry form: the first empty field with [placeholder] gets [text]. */
    private fun type(placeholder: String, text: String) =
        rule.onAllNodes(hasSetTextAction() and hasText(placeholder))[0].apply { performScrollTo() }.performTextInput(text)

    /** In the new-entry form: the first row without an account gets [title] (the picker lies over the form). */
    private fun pickAccount(title: String) {
        // Filled rows show their account title instead of the placeholder, so the first Select
        // Account belongs to the first row without an account.
        click("Select Account")
        // The title can also appear in the form behind the picker, so choose takes the last drawn
        // match.
        choose(title)
    }

    /** Taps the topmost (last drawn) node with [title], e.g. in a picker over a form. */
    private fun choose(title: String) =
        rule.onAllNodesWithText(title).filter(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.tap()

    /** Adds a row and turns it into a credit. */
    private fun addCreditRow() {
        // The new row starts as a debit. Its DR control is the last one drawn, so choose reaches
        // it, and the CR option it offers is then tapped.
        click("+")
        choose("DR")
        click("CR")
    }

    /** The list reloads when its end date is set again (as after any change of filter). */
    private fun reloadList() {
        // Picking today again keeps the range unchanged but still sets the end date, which makes
        // the list load the rows seeded after start.
        rule.onNode(hasText("End Date", substring = true) and hasClickAction()).performClick()
        pickDate(today, today)
    }

    /** Salary (yesterday: Cash 100 from Owner's Capital) shown in the list and opened. */
    private fun openSalary() {
        // Data is seeded after the app has opened, so the list shows it only after reloadList.
        rule.startWithBooksOpen()
        books { entry(today.minusDays(1), "Salary", account("Cash", ASSETS), capital(), 100) }
        reloadList()
        click("Salary")
        // The Entry heading and the Cash item confirm that the detail view has loaded before a
        // test goes on.
        rule.waitForText("Entry")
        rule.waitForText("Cash")
    }

    /** A validation or error dialog with [title] (and [text]) shows; OK closes it. */
    private fun refused(title: String, text: String? = null) {
        // Submits the form, waits for the dialog title and, if given, a substring of its message,
        // then closes it with OK and waits until it is gone.
        click("Create")
        rule.waitForText(title)
        if (text != null) rule.waitForText(text, substring = true)
        click("OK")
        waitGone(title)
    }

    @Test fun browseEntries() {
        rule.startWithBooksOpen()
        books {
            val cash = account("Cash", ASSETS)
            val food = account("Food", EXPENSES)
            entry(today.minusDays(2), "Salary", cash, capital(), 100)
            entry(today.minusDays(1), "Lunch", food, cash, 12)
            // A daily closing entry that moves Food's 12 back to Owner's Capital; the list hides
            // closing entries unless the menu asks for them.
            entry(today.minusDays(1), "Close food", capital(), food, 12, closing = Period.DAILY)
        }
        // The end-date filter reloads the list.
        rule.onNode(hasText("End Date", substring = true) and hasClickAction()).performClick()
        // Same date as the default, so there is no month navigation; setting it is what triggers
        // the reload.
        pickDate(today, today)
        rule.waitForText("Lunch")
        // Newest first, each row with its date, amount in the owner's currency and comment.
        assertTrue(top("Lunch") < top("Salary"))
        // Amounts are shown in the owner's currency: 12 and 100 appear as $12 and $100.
        assertTrue(shows(today.minusDays(1).formatLocalized()) && shows("$12") && shows("$100"))
        assertTrue(!shows("Close food"))

        // Search: the comment, or any item's account.
        rule.onNode(hasSetTextAction()).performTextInput("food")
        // "food" matches Lunch only through its Food account, not its comment, so Salary drops
        // out.
        waitGone("Salary")
        assertTrue(shows("Lunch"))
        rule.onNode(hasSetTextAction()).performTextClearance()
        // "SAL" in upper case still finds Salary, so the search ignores case, and Lunch drops out.
        rule.onNode(hasSetTextAction()).performTextInput("SAL")
        waitGone("Lunch")
        rule.onNode(hasSetTextAction()).performTextClearance()

        // The menu shows the closing entry of the selected period; another period hides it.
        bareButton(1).performClick()
        // bareButton(1) on the list is the menu that holds this option.
        click("Show Closing Entries")
        rule.waitForText("Close food")
        // The closing entry is Daily, so switching the period to Weekly hides it while the
        // ordinary Lunch row stays.
        rule.onNode(hasText("Period", substring = true) and hasClickAction()).performClick()
        click("Weekly")
        waitGone("Close food")
        rule.waitForText("Lunch")

        // An end date before every entry leaves none.
        rule.onNode(hasText("End Date", substring = true) and hasClickAction()).performClick()
        // Three days ago is before the oldest seeded entry (two days ago), so the list is empty.
        pickDate(today, today.minusDays(3))
        rule.waitForText("No Entries")
    }

    /** The list opens on the owner's cycle: with a monthly minimum, the month's closing entry is the one shown. */
    @Test fun listOpensOnTheOwnersCycle() {
        rule.startWithBooksOpen()
        books {
            // Keeps title and currency and raises only the minimum accounting cycle to monthly.
            owners.edit(UpdateOwnerRequest(owner.id, owner.title, owner.currency, minimumAccountingCycle = Period.MONTHLY))
            entry(today.minusDays(1), "Close month", capital(), account("Cash", ASSETS), 1, closing = Period.MONTHLY)
        }
        // The scenario is closed and MainActivity launched again so that the app starts with the
        // edited owner and opens the list on the Monthly period.
        rule.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("Monthly", substring = true)
        bareButton(1).performClick()
        click("Show Closing Entries")
        rule.waitForText("Close month")
    }

    @Test fun createEntry() {
        rule.startWithBooksOpen()
        books { account("Cash", ASSETS) }
        // On the list, index 0 is the "+" that opens the new-entry form.
        bareButton(0).performClick()
        rule.waitForText("New Entry")
        type("Enter a comment", "Salary")
        pickAccount("Cash")
        type("Amount", "100")
        addCreditRow()
        pickAccount("Owner's Capital")
        // The credit row has no amount typed; after "=" the stored entry still comes out balanced
        // at 100.
        click("=")
        click("Create")
        waitGone("New Entry")
        rule.waitForText("$100")
        assertTrue(shows("Salary"))
        // single() also checks that exactly one entry was saved.
        val salary = books { stored() }.single()
        assertEquals(listOf("Cash" to DR, "Owner's Capital" to CR), salary.items.map { it.account.title to it.operation })
        // compareTo ignores scale, so a stored 100.00 still equals 100, which BigDecimal.equals
        // would not accept.
        assertEquals(0, BigDecimal(100).compareTo(salary.amount))

        // With stay-open on, Create clears the form instead of closing it.
        bareButton(0).performClick()
        // The form opens fresh; the stay-open switch is set below, after the form is shown.
        rule.waitForText("New Entry")
        // The switch sits low in the form, where the bottom bar may cover it: toggled by its click action.
        rule.onNode(hasText("Stay Open When Done") and isToggleable()).performScrollTo()
            .performSemanticsAction(SemanticsActions.OnClick).assertIsOn()
        // The second entry goes through the same steps; with stay-open on, Create saves it and
        // clears the fields instead of closing the form.
        type("Enter a comment", "Rent")
        pickAccount("Cash")
        type("Amount", "30")
        addCreditRow()
        pickAccount("Owner's Capital")
        click("=")
        click("Create")
        // The comment Rent is gone from the screen while the form is still open, now showing its
        // empty placeholder again.
        rule.waitUntil(10_000) { !shows("Rent") && shows("New Entry") && shows("Enter a comment") }
        // Sorted, because the order of stored() is not under test here.
        assertEquals(listOf("Rent", "Salary"), books { stored() }.map { it.comment }.sorted())
    }

    @Test fun refusedEntries() {
        rule.startWithBooksOpen()
        books {
            val cash = account("Cash", ASSETS)
            account("Food", EXPENSES)
            // Gives Cash a debit balance of 10 for the later abnormal-balance check.
            entry(today, "Seed", cash, capital(), 10)
        }
        bareButton(0).performClick()
        rule.waitForText("New Entry")
        // Nothing has been filled in yet, so Create is refused as empty.
        refused("Empty Entry")
        type("Amount", "100")
        addCreditRow()
        type("Amount", "50")
        refused("Unbalanced Entry")
        // After clearing 50, the credit row is once more the first empty Amount field, so the next
        // type call fills it.
        rule.onAllNodes(hasSetTextAction() and hasText("50"))[0].performTextClearance()
        type("Amount", "100")
        refused("Missing Account")
        pickAccount("Cash")
        // The first row now shows Cash, so this second pick fills the credit row; both rows use
        // Cash, which triggers the two-accounts error.
        pickAccount("Cash")
        refused("Error", "Enter a comment.")
        type("Enter a comment", "Oops")
        refused("Error", "At least two accounts")
        // The first clickable Cash is the debit row's account, which is swapped for Food.
        click("Cash")
        choose("Food")
        // A date before the open range can't be picked.
        rule.onNode(hasText("Date") and hasClickAction()).tap()
        // Yesterday may lie in the previous month, in which case the calendar first has to go back
        // one month.
        val before = today.minusDays(1)
        if (before.month != today.month) rule.onNodeWithContentDescription("Previous month").performClick()
        rule.onAllNodesWithText("${before.dayOfMonth}").filter(hasClickAction())[0].assert(isNotEnabled())
        // Back closes the calendar without changing the date.
        Espresso.pressBack()
        // The form is now DR Food 100, CR Cash 100. Cash's balance of 10 would drop to -90, so the
        // entry is refused.
        refused("Error", "abnormal balance")
        // Only Seed was saved; none of the refused forms stored anything.
        assertEquals(1, books { stored() }.size)

        // With a balance sheet closing today, no entry may be created: the form is read-only.
        books { balanceSheets.save(BalanceSheet(today, listOf(AccountBalance(accounts.get(3), BigDecimal.TEN)))) }
        // The form is closed and opened again so that it sees the balance sheet saved above.
        click("Cancel")
        bareButton(0).performClick()
        rule.waitForText("This entry is dated before the closing date")
        rule.onNode(hasText("Create") and hasClickAction()).assert(isNotEnabled())
        // There is no clickable Date field, so the date cannot be changed in the read-only form.
        assertTrue(rule.onAllNodes(hasText("Date") and hasClickAction()).fetchSemanticsNodes().isEmpty())
    }

    @Test fun viewEntry() {
        openSalary()
        assertTrue(shows(today.minusDays(1).formatLocalized()) && shows("$100") && shows("Salary"))
        // The debit item (Cash) is listed above the credit item (Owner's Capital).
        assertTrue(top("Cash") < top("Owner's Capital"))
        assertFalse(shows("Closing Entry"))
    }

    @Test fun copyEntry() {
        openSalary()
        // On an opened entry, index 0 opens the action menu with Copy, Reverse and Set as
        // Template.
        bareButton(0).performClick()
        click("Copy")
        rule.waitForText("New Entry")
        rule.waitForText("Owner's Capital")
        // The copy keeps the comment and puts 100 in both rows.
        assertTrue(rule.onAllNodes(hasSetTextAction() and hasText("Salary")).fetchSemanticsNodes().size == 1)
        assertEquals(2, rule.onAllNodes(hasSetTextAction() and hasText("100")).fetchSemanticsNodes().size)
        click("Create")
        waitGone("New Entry")
        // The copy has the highest id, since it is the newest saved entry.
        val copy = books { stored() }.maxBy { it.id }
        assertEquals("Salary" to listOf("Cash" to DR, "Owner's Capital" to CR), copy.comment to copy.items.map { it.account.title to it.operation })
    }

    @Test fun reverseEntry() {
        openSalary()
        bareButton(0).performClick()
        click("Reverse")
        rule.waitForText("New Entry")
        rule.waitForText("Reverse - Salary")
        click("Create")
        waitGone("New Entry")
        // Reversing swaps debit and credit and adds the "Reverse - " prefix to the comment.
        val reversed = books { stored() }.maxBy { it.id }
        assertEquals(
            "Reverse - Salary" to listOf("Owner's Capital" to DR, "Cash" to CR),
            reversed.comment to reversed.items.map { it.account.title to it.operation },
        )
    }

    @Test fun setEntryAsTemplate() {
        openSalary()
        bareButton(0).performClick()
        click("Set as Template")
        rule.waitForText("Template Created")
        click("View Template")
        rule.waitForText("Template")
        rule.waitForText("Owner's Capital")
        assertTrue(shows("Salary") && shows("Cash"))
        // The template keeps the entry's comment.
        assertEquals(listOf("Salary"), books { templates.list() }.map { it.comment })
    }

    @Test fun preferencesPrompt() {
        // Without startWithBooksOpen, the app's first-start preferences prompt appears, and its OK
        // leads to Edit Owner.
        rule.waitForText("Set Preferences")
        click("OK")
        rule.waitForText("Edit Owner")
        assertFalse(shows("Set Preferences"))
    }

    @Test fun templates() {
        rule.startWithBooksOpen()
        books {
            val cash = account("Cash", ASSETS)
            // A template body of DR Cash n and CR account 1 with n, built for each template.
            suspend fun items(n: Int) = listOf(CreateEntryRequestItem(DR, cash, BigDecimal(n)), CreateEntryRequestItem(CR, accounts.get(1), BigDecimal(n)))
            templates.create("Rent", items(30))
            val salary = templates.create("Salary", items(100))
            // An enabled, monthly, never-ending reminder attached to Salary only; Rent has no
            // reminder.
            reminders.create(salary.id, true, today, 9 * 3600L, RepeatMode.Predefined(PredefinedInterval.MONTHLY), RepeatEnd.Never)
        }
        bareButton(1).performClick()
        click("Templates")
        rule.waitForText("Rent")
        // Searching "sal" leaves only Salary.
        rule.onNode(hasSetTextAction()).performTextInput("sal")
        waitGone("Rent")
        click("Salary")
        rule.waitForText("Owner's Capital")
        rule.waitForText("Enabled")
        assertTrue(shows("Cash") && shows("Reminder"))
        // The only toggle on the template is the reminder switch; it starts on and the tap turns
        // it off.
        rule.onNode(isToggleable()).assert(isOn()).tap()
        rule.waitUntil(10_000) { rule.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Set as Favorite").performClick()
        rule.waitForIdle()
        books {
            val salary = templates.list().single { it.comment == "Salary" }
            assertTrue(salary.isFavorite)
            assertFalse(reminders.getByTemplateId(salary.id)!!.enabled)
            // Salary is now a favorite, so it is listed before Rent.
            assertEquals(listOf("Salary", "Rent"), templates.list().map { it.comment }) // favorites first
        }
        rule.onNodeWithContentDescription("More options").performClick()
        click("Delete Template")
        click("Delete")
        waitGone("Owner's Capital")
        // Clearing the search brings back the remaining templates, which proves Salary was deleted
        // and not just filtered out.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.waitForText("Rent")
        assertFalse(shows("Salary"))
        assertEquals(listOf("Rent"), books { templates.list() }.map { it.comment })
        // A template without a reminder offers to add one.
        click("Rent")
        rule.waitForText("Add a reminder", substring = true)
    }

    @Test fun quickFillAccounts() {
        rule.startWithBooksOpen()
        books { account("Cash", ASSETS); account("Bank", ASSETS) }
        rule.openTab("Others")
        click("Quick Fill Accounts")
        rule.waitForText("No Quick Fill Accounts")
        // Each account is added through the Add Quick Fill picker, and the loop waits for the
        // picker to close before the next one.
        for (title in listOf("Cash", "Bank")) {
            rule.onNodeWithContentDescription("Add Quick Fill").performClick()
            click(title)
            waitGone("Select Account")
        }
        rule.waitForText("Bank")
        // Tapping Bank's row makes it show as Primary, and the stored list confirms this below.
        click("Bank")
        rule.waitForText("Primary")
        // Swiping Cash's row to the left removes it from the quick-fill list.
        rule.onNode(hasText("Cash") and hasClickAction()).performTouchInput { swipeLeft() }
        waitGone("Cash")
        val left = books { quickFills.list() }
        assertEquals(listOf("Bank" to true), left.map { it.account!!.title to it.isPrimary })
    }

    @Test fun quickFillInNewEntry() {
        rule.startWithBooksOpen()
        books {
            val cash = account("Cash", ASSETS)
            account("Food", EXPENSES)
            entry(today, "Seed", cash, capital(), 100)
        }
        bareButton(0).performClick()
        rule.waitForText("New Entry")
        // With no quick-fill account yet, the chip adds one.
        click("Add Quick Fill")
        // Choosing Cash in the picker turns the empty chip into a Cash chip.
        click("Cash")
        waitGone("Add Quick Fill")
        pickAccount("Food")
        type("Amount", "25")
        type("Enter a comment", "Lunch")
        // The chip adds a credit row for the unbalanced rest.
        rule.onAllNodesWithText("Cash").filter(hasClickAction())[0].tap()
        // Two fields now show 25: Food's debit and the new Cash credit that balances it.
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction() and hasText("25")).fetchSemanticsNodes().size == 2 }
        click("Create")
        waitGone("New Entry")
        val lunch = books { stored() }.single { it.comment == "Lunch" }
        assertEquals(listOf("Food" to DR, "Cash" to CR), lunch.items.map { it.account.title to it.operation })
        // Cash, added from the form, is stored as the only quick-fill account.
        assertEquals(listOf("Cash"), books { quickFills.list() }.map { it.account!!.title })
    }
}
