/*
 * Robolectric tests of the Export and Import screens run from the app's start. A document-tree
 * request is caught through the activity's Robolectric shadow and answered with a tree URI that
 * FolderDocumentsProvider.register makes for a local folder. Data is seeded and read back through
 * repositories on a second connection opened per call. Tests run in name order, so the export
 * tests write target/journal-export-test before the import test reads its snapshot. After each
 * export and import, the active owner id in preferences must be unchanged.
 */
package com.mivono.journal.ui.export

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.mivono.journal.MainActivity
import com.mivono.journal.data.local.DatabaseManager
import com.mivono.journal.data.repository.RoomAccountRepository
import com.mivono.journal.data.repository.RoomEntryRepository
import com.mivono.journal.data.repository.RoomOwnerRepository
import com.mivono.journal.di.DatabaseModule
import com.mivono.journal.model.AccountingElement.ASSETS
import com.mivono.journal.model.AccountingElement.REVENUES
import com.mivono.journal.model.CreateAccountRequest
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.CreateOwnerRequest
import com.mivono.journal.model.EntryListWithItemsOptions
import com.mivono.journal.model.Operation.CR
import com.mivono.journal.model.Operation.DR
import com.mivono.journal.openTab
import com.mivono.journal.startWithBooksOpen
import com.mivono.journal.waitForText
import java.io.File
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Export and import from the app's start. The folder picker is answered with the tree of a folder the test made;
 * the export test writes the folder that the import test (run after it) reads back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDocumentsProvider::class])
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ExportImportTest {
    /**
     * Launches MainActivity; Robolectric's shadow of rule.activity is used to answer the folder
     * picker.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Shared between tests: the export test writes here and the import test reads the snapshot
     * left behind.
     */
    private val exported = File("target/journal-export-test")

    /**
     * Reads the active owner id from the app's preferences (mode 0 is MODE_PRIVATE); !! fails the
     * test if none is set.
     */
    private fun activeOwnerId() = context.getSharedPreferences("journal_prefs", 0).getString("DefaultOwnerID", null)!!

    /** A second reader on the app's databases, opened on one owner's books. */
    private fun <T> books(ownerId: String, block: suspend (RoomOwnerRepository, RoomAccountRepository, RoomEntryRepository) -> T): T {
        // The owner is switched before the repositories are built, so they work on that owner's
        // books.
        val dbm = DatabaseManager(context).apply { switchOwner(ownerId) }
        val journalDb = DatabaseModule.provideJournalDatabase(context)
        try {
            // Both connections are closed in finally, even if block throws.
            return runBlocking { block(RoomOwnerRepository(context, journalDb, dbm), RoomAccountRepository(dbm), RoomEntryRepository(dbm)) }
        } finally { dbm.closeAppDatabase(); journalDb.close() }
    }

    /** A parent and a child account, a title and a comment that need quoting, two entries. */
    private fun keepBooks(ownerId: String) = books(ownerId) { owners, accounts, entries ->
        val owner = owners.get(ownerId)!!
        // A top-level account marked as affecting cash flow.
        val cash = accounts.create(CreateAccountRequest("Cash", ASSETS, cashFlowAffected = true))
        // A child of Cash whose title contains a comma, so the CSV has to quote it and lists Cash
        // as its parent title.
        val wallet = accounts.create(CreateAccountRequest("Wallet, big", ASSETS), cash.id)
        val sales = accounts.create(CreateAccountRequest("Sales", REVENUES))
        // A comment with quotation marks, which the CSV doubles inside a quoted field.
        entries.create(CreateEntryRequest(LocalDate.of(2024, 3, 1), "First \"sale\"",
            listOf(CreateEntryRequestItem(DR, wallet, BigDecimal("5.5")), CreateEntryRequestItem(CR, sales, BigDecimal("5.5")))), owner)
        entries.create(CreateEntryRequest(LocalDate.of(2024, 3, 2), "Second",
            listOf(CreateEntryRequestItem(DR, cash, BigDecimal("2")), CreateEntryRequestItem(CR, sales, BigDecimal("2")))), owner)
    }

    /**
     * Accounts in id order together with entries and their items up to today; two owners whose
     * books were copied should compare equal.
     */
    private fun listed(ownerId: String) = books(ownerId) { _, accounts, entries ->
        accounts.list().sortedBy { it.id } to entries.listWithItems(EntryListWithItemsOptions(endDate = LocalDate.now()))
    }

    /**
     * Joins rows with newlines and ends with one, for example csv("a", "b") gives "a\nb\n".
     */
    private fun csv(vararg rows: String) = rows.joinToString("\n", postfix = "\n")

    private fun open(row: String) {
        rule.openTab("Others")
        // The row may sit below the fold of the Others tab, so it is scrolled into view first.
        rule.onNodeWithText(row).performScrollTo().performClick()
    }

    /** Answers the app's document-tree request as the system picker would. */
    private fun pickFolder(tree: Uri) {
        // Waits until the app has started an activity for result, checks that it asks for a
        // document tree, then returns RESULT_OK with the tree URI as data.
        val activity = shadowOf(rule.activity)
        rule.waitUntil { activity.peekNextStartedActivityForResult() != null }
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
    }

    /** Opens the picker of the date [label] and chooses the first of the month before. */
    private fun pickFirstOfLastMonth(label: String) {
        // The calendar opens on the current month, so one step back and the first node with text
        // "1" give the first of last month.
        rule.onNodeWithText(label).performClick()
        rule.onNodeWithContentDescription("Previous month").performClick()
        rule.onNodeWithText("1").performClick()
        rule.onNodeWithText("Done").performClick()
    }

    /** From the Export screen: every owner (My Capital and Shop) into the folder [tree]. */
    private fun exportEveryOwner(tree: Uri) {
        // Switches the owner selector from My Capital to All; the Shop folder then appears in the
        // preview before Export is pressed.
        open("Export")
        rule.waitForText("Owner")
        rule.onNodeWithText("My Capital").performClick()
        rule.onNodeWithText("All").performClick()
        rule.waitForText("📁 Shop")
        rule.onNode(hasText("Export") and hasClickAction()).performClick()
        pickFolder(tree)
    }

    /**
     * The folder preview follows each chosen date: one date for a snapshot, and start_to_end for a
     * periodic export.
     */
    @Test fun export_eachDateIsChosenInThePicker() {
        rule.startWithBooksOpen()
        val firstOfLastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(1)
        open("Export")
        rule.waitForText("📁 ${LocalDate.now()}")
        pickFirstOfLastMonth("Date")
        rule.waitForText("📁 $firstOfLastMonth")

        rule.onNodeWithText("Snapshot").performClick()
        rule.onNodeWithText("Periodic").performClick()
        // Only the start date has changed so far; the end date still defaults to today.
        pickFirstOfLastMonth("Start Date")
        rule.waitForText("📁 ${firstOfLastMonth}_to_${LocalDate.now()}")
        pickFirstOfLastMonth("End Date")
        rule.waitForText("📁 ${firstOfLastMonth}_to_$firstOfLastMonth")
    }

    @Test fun export_writesEveryOwnersCsvFilesAndKeepsTheActiveOwner() {
        rule.startWithBooksOpen()
        val active = activeOwnerId()
        keepBooks(active)
        books(active) { owners, _, _ -> owners.create(CreateOwnerRequest("Shop")) }
        // Removes output from earlier runs so the files read below are this run's.
        exported.deleteRecursively()
        val tree = FolderDocumentsProvider.register(exported.apply { mkdirs() })

        exportEveryOwner(tree)
        rule.waitForText("Export Complete")

        // Snapshots are written under Journal/<owner title>/Snapshots/<export date>.
        val snapshot = File(exported, "Journal/My Capital/Snapshots/${LocalDate.now()}")
        // Includes the two accounts each new owner starts with, then the seeded ones; "Wallet,
        // big" is quoted because of its comma.
        assertEquals(csv(
            "ID,Title,Element,Parent Title,Contra,Cash Flow Affected,Favorite,Temporary",
            "1,Owner's Capital,Equity,,No,No,No,No",
            "2,Net Income,Equity,,No,No,No,Yes",
            "3,Cash,Assets,,No,Yes,No,No",
            "4,\"Wallet, big\",Assets,Cash,No,Yes,No,No",
            "5,Sales,Revenues,,No,No,No,Yes",
        ), File(snapshot, "accounts.csv").readText())
        // Descending, the screen's default: the newest entry first.
        assertEquals(csv(
            "Entry ID,Date,Account,Operation,Amount,Comment,Is Closing",
            "2,2024-03-02,Cash,Debit,2,Second,No",
            ",,Sales,Credit,2,,",
            "1,2024-03-01,\"Wallet, big\",Debit,5.5,\"First \"\"sale\"\"\",No",
            ",,Sales,Credit,5.5,,",
        ), File(snapshot, "entries.csv").readText())
        // The owner row has an empty currency field.
        assertEquals(csv("Title,Currency,Balance Sheet Date,Start of Week,Min Cycle,Default Cycle", "My Capital,,12-31,Sunday,Daily,Daily"),
            File(snapshot, "owner.csv").readText())
        // Shop has no accounts seeded, yet its folder still gets an accounts file.
        assertTrue(File(exported, "Journal/Shop/Snapshots/${LocalDate.now()}/accounts.csv").isFile)
        // Exporting every owner switches owners along the way, yet the active owner afterwards is
        // the same as before.
        assertEquals(active, activeOwnerId())
    }

    @Test fun export_thatFailsStillReopensTheActiveOwner() {
        rule.startWithBooksOpen()
        val active = activeOwnerId()
        books(active) { owners, _, _ -> owners.create(CreateOwnerRequest("Shop")) }
        val root = File("target/journal-export-fails").apply { deleteRecursively() }
        File(root, "Journal").mkdirs()
        // A plain file blocks the Shop folder, so the export fails.
        File(root, "Journal/Shop").writeText("") // a file where Shop's folder goes

        exportEveryOwner(FolderDocumentsProvider.register(root))
        rule.waitForText("Cannot", substring = true)
        // Even after the failure, the owner that was active before is active again.
        assertEquals(active, activeOwnerId())
    }

    @Test fun import_readsTheExportBackAsANewOwner() {
        rule.startWithBooksOpen()
        val active = activeOwnerId()
        keepBooks(active)
        // Relies on the export test having left exactly one snapshot folder for My Capital.
        val snapshot = File(exported, "Journal/My Capital/Snapshots").listFiles()!!.single()
        val tree = FolderDocumentsProvider.register(snapshot)

        open("Import")
        rule.onNodeWithText("Select Folder").performClick()
        pickFolder(tree)
        rule.waitForText("Summary")
        // The summary shows the date range of the two seeded entries and their count, 2.
        rule.onNodeWithText("2024-03-01 to 2024-03-02").assertExists()
        rule.onNodeWithText("2").assertExists()
        rule.onNodeWithText("Done").performClick()
        // "My Capital" is taken here too: the app asks for a new name.
        rule.waitForText("An owner with this name already exists")
        rule.onNode(hasSetTextAction()).performTextReplacement("Imported")
        // The dialog's Done is chosen over the screen's own Done, which also matches the text.
        rule.onNode(hasText("Done") and hasAnyAncestor(isDialog())).performClick()
        rule.waitForText("Owner 'Imported' has been imported successfully.")

        val imported = books(active) { owners, _, _ -> owners.listAll().single { it.title == "Imported" }.id }
        // The imported owner's accounts and entries list equal to those of the owner they were
        // exported from.
        assertEquals(listed(active), listed(imported))
        assertEquals(active, activeOwnerId())
    }

    @Test fun import_readsTheNewestSnapshot() {
        rule.startWithBooksOpen()
        // Deleting the Shop folder removes any earlier run's snapshots.
        val snapshots = File("target/journal-import-newest/Shop/Snapshots").apply { parentFile!!.deleteRecursively() }
        val header = "Entry ID,Date,Account,Operation,Amount,Comment,Is Closing"
        // Two snapshots: 2026-01-02 with one entry and 2026-12-15 with two.
        for ((date, entries) in listOf("2026-01-02" to listOf("1,2026-01-01,Cash,Debit,1,,No"),
                "2026-12-15" to listOf("1,2026-03-01,Cash,Debit,1,,No", "2,2026-03-02,Cash,Debit,1,,No"))) {
            val snapshot = File(snapshots, date).apply { mkdirs() }
            File(snapshot, "owner.csv").writeText(csv("Title,Currency,Balance Sheet Date,Start of Week,Min Cycle,Default Cycle", "Shop,,12-31,Sunday,Daily,Daily"))
            File(snapshot, "entries.csv").writeText(csv(header, *entries.toTypedArray()))
        }

        open("Import")
        rule.onNodeWithText("Select Folder").performClick()
        // The provider lists the older snapshot first.
        pickFolder(FolderDocumentsProvider.register(snapshots.parentFile!!))
        rule.waitForText("Summary")
        // The range comes from the two entries of 2026-12-15, so the newest snapshot was read.
        rule.onNodeWithText("2026-03-01 to 2026-03-02").assertExists()
    }

    @Test fun import_refusesAPeriodicExportAndAFolderThatIsNeither() {
        rule.startWithBooksOpen()
        val root = File("target/journal-import-refusals").apply { deleteRecursively() }
        val periodic = File(root, "Periodic export").apply { mkdirs() }
        File(periodic, "owner.csv").writeText("Title,Currency,Balance Sheet Date,Start of Week,Min Cycle,Default Cycle\nShop,,12-31,Sunday,Daily,Daily\n")
        // A folder with owner.csv and a Periodic subfolder is refused as a periodic export.
        File(periodic, "Periodic").mkdir()
        val other = File(root, "Photos").apply { mkdirs() }
        File(other, "notes.txt").writeText("x")

        open("Import")
        rule.onNodeWithText("Select Folder").performClick()
        pickFolder(FolderDocumentsProvider.register(periodic))
        rule.waitForText("Periodic exports cannot be imported. Select a snapshot folder.")
        // The chosen folder's name now stands in place of Select Folder, and tapping it opens the
        // picker again.
        rule.onNodeWithText("Periodic export").performClick()
        pickFolder(FolderDocumentsProvider.register(other))
        rule.waitForText("The selected folder is not a Journal export.")
        // Neither refused folder got as far as the summary.
        assertEquals(0, rule.onAllNodes(hasText("Summary")).fetchSemanticsNodes().size)
    }
}
