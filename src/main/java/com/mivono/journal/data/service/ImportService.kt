/*
 * Reads a user-chosen document tree of Journal CSV exports and rebuilds its data under a new
 * owner. detectType accepts or refuses the folder layout. summary and importData then find
 * owner.csv and its sibling files either at the root or in the greatest-named folder under
 * Snapshots, and parse them with line-oriented helpers built on parseCSVLine. importData creates
 * the owner, makes it active, and writes accounts, entries, templates and reminders in that order,
 * because each later phase looks up what an earlier one created. On any exception it switches back
 * to the previous owner and deletes the new one before rethrowing.
 */
package com.mivono.journal.data.service

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.ReminderRepository
import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.BalanceSheetDate
import com.mivono.journal.model.CreateEntryRequest
import com.mivono.journal.model.CreateEntryRequestItem
import com.mivono.journal.model.CreateOwnerRequest
import com.mivono.journal.model.Month
import com.mivono.journal.model.Operation
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import com.mivono.journal.model.Weekday
import com.mivono.journal.model.appendPath
import com.mivono.journal.model.createPath
import dagger.hilt.android.qualifiers.ApplicationContext
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * Handles importing Journal CSV folder exports.
 */
@Singleton
class ImportService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ownerRepository: OwnerRepository,
    private val accountRepository: AccountRepository,
    private val entryRepository: EntryRepository,
    private val templateRepository: TemplateRepository,
    private val reminderRepository: ReminderRepository
) {
    /**
     * Shared by entry dates, reminder start dates and the summary's date range, so all of them
     * read and write the same four-digit-year, dash-separated form.
     */
    private val dateFmt = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Detect export type from document tree.
     * Returns SNAPSHOT or throws PeriodicNotSupported / InvalidFolder.
     */
    fun detectType(folderUri: Uri): ImportType {
        // A null tree document is reported as an invalid folder, the same as a folder with no
        // recognised files.
        val root = DocumentFile.fromTreeUri(context, folderUri)
            ?: throw ImportServiceException.InvalidFolder()

        // Only direct children are listed, and a child with no name adds null to the set, which
        // none of the checks below match.
        val files = root.listFiles().map { it.name }.toSet()
        // The order of checks decides the type: a root holding both owner.csv and a Snapshots
        // folder, but no entries.csv, is a snapshot, because the Snapshots check comes before the
        // owner.csv-only refusal.
        if (files.contains("entries.csv") && files.contains("owner.csv")) return ImportType.SNAPSHOT
        if (files.contains("Snapshots")) return ImportType.SNAPSHOT
        if (files.contains("Periodic")) throw ImportServiceException.PeriodicNotSupported()
        // owner.csv at the root without entries.csv is taken as a periodic export and refused.
        if (files.contains("owner.csv")) throw ImportServiceException.PeriodicNotSupported()
        throw ImportServiceException.InvalidFolder()
    }

    /**
     * Get summary of import data from folder.
     */
    fun summary(folderUri: Uri): ImportSummary {
        // Called first so that a refused folder throws before any file is read. The returned type
        // is only passed through to the summary.
        val type = detectType(folderUri)

        val root = DocumentFile.fromTreeUri(context, folderUri)
            ?: throw ImportServiceException.InvalidFolder()

        val ownerFile: DocumentFile
        val entriesFile: DocumentFile?

        val directOwner = root.findFile("owner.csv")
        // A root owner.csv wins over a Snapshots folder even when both exist, so the snapshot
        // files are then ignored.
        if (directOwner != null) {
            ownerFile = directOwner
            entriesFile = root.findFile("entries.csv")
        } else {
            val snapshots = root.findFile("Snapshots") ?: throw ImportServiceException.InvalidFolder()
            // Snapshot folders are named by their date (yyyy-MM-dd), so the greatest name is the
            // newest.
            val latest = snapshots.listFiles().maxByOrNull { it.name.orEmpty() } ?: throw ImportServiceException.InvalidFolder()
            // owner.csv is required, but entries.csv may be absent, in which case the summary
            // reports zero entries and an empty range.
            ownerFile = latest.findFile("owner.csv") ?: throw ImportServiceException.MissingFile("owner.csv")
            entriesFile = latest.findFile("entries.csv")
        }

        // parseOwnerCsv throws ParseError on a file with fewer than two lines or fewer than six
        // columns, so a bad owner file makes the whole summary fail.
        val ownerCSV = readFile(ownerFile.uri)
        val owner = parseOwnerCsv(ownerCSV)

        var entryCount = 0
        // Stays empty when no entry row has a date that parses with dateFmt.
        var dateRange = ""

        if (entriesFile != null) {
            val entriesCSV = readFile(entriesFile.uri)
            // The count is of distinct entries, not of CSV rows, because continuation rows with an
            // empty ID are skipped by countEntries.
            val (count, minDate, maxDate) = countEntries(entriesCSV)
            entryCount = count
            if (minDate != null && maxDate != null) {
                dateRange = "${minDate.format(dateFmt)} to ${maxDate.format(dateFmt)}"
            }
        }

        // The title shown is the one stored in owner.csv, not the name the user will give the
        // imported owner.
        return ImportSummary(type, owner.title, entryCount, dateRange)
    }

    /**
     * Import data from folder with a new owner name.
     */
    suspend fun importData(folderUri: Uri, ownerName: String): Owner {
        // The name must be unique before anything is created. The comparison is exact and
        // case-sensitive, so names differing only in case pass.
        if (ownerRepository.listAll().any { it.title == ownerName }) {
            throw ImportServiceException.OwnerNameExists(ownerName)
        }

        // The result is discarded. The call only refuses periodic or unrecognised folders before
        // any reading or writing.
        detectType(folderUri)

        val root = DocumentFile.fromTreeUri(context, folderUri)
            ?: throw ImportServiceException.InvalidFolder()

        val ownerFile: DocumentFile
        val accountsFile: DocumentFile
        val entriesFile: DocumentFile?
        val templatesFile: DocumentFile?
        val remindersFile: DocumentFile?

        val directOwner = root.findFile("owner.csv")
        if (directOwner != null) {
            ownerFile = directOwner
            // accounts.csv is required here even though summary never reads it. Missing entries,
            // templates or reminders files become empty lists below.
            accountsFile = root.findFile("accounts.csv") ?: throw ImportServiceException.MissingFile("accounts.csv")
            entriesFile = root.findFile("entries.csv")
            templatesFile = root.findFile("templates.csv")
            remindersFile = root.findFile("reminders.csv")
        } else {
            val snapshots = root.findFile("Snapshots") ?: throw ImportServiceException.InvalidFolder()
            val latest = snapshots.listFiles().maxByOrNull { it.name.orEmpty() } ?: throw ImportServiceException.InvalidFolder()
            ownerFile = latest.findFile("owner.csv") ?: throw ImportServiceException.MissingFile("owner.csv")
            accountsFile = latest.findFile("accounts.csv") ?: throw ImportServiceException.MissingFile("accounts.csv")
            entriesFile = latest.findFile("entries.csv")
            templatesFile = latest.findFile("templates.csv")
            remindersFile = latest.findFile("reminders.csv")
        }

        // Parse all CSV files
        val parsedOwner = parseOwnerCsv(readFile(ownerFile.uri))
        // Every file is read and parsed before the owner exists, so a ParseError from owner.csv,
        // or a read failure, leaves nothing to roll back.
        val parsedAccounts = parseAccountsCsv(readFile(accountsFile.uri))
        val parsedEntries = if (entriesFile != null) parseEntriesCsv(readFile(entriesFile.uri)) else emptyList()
        val parsedTemplates = if (templatesFile != null) parseTemplatesCsv(readFile(templatesFile.uri)) else emptyList()
        val parsedReminders = if (remindersFile != null) parseRemindersCsv(readFile(remindersFile.uri)) else emptyList()

        // May be null; in that case no switch back happens, either on success or in the rollback.
        val originalOwnerID = ownerRepository.getDefaultOwnerID()

        // The settings come from the export, but the title comes from ownerName.
        val newOwner = ownerRepository.create(
            CreateOwnerRequest(
                title = ownerName,
                currency = parsedOwner.currency,
                startOfWeek = parsedOwner.startOfWeek,
                balanceSheetDate = parsedOwner.balanceSheetDate,
                minimumAccountingCycle = parsedOwner.minimumAccountingCycle
            )
        )

        // Everything after the owner's creation sits inside this block, so any failure in the
        // phases reaches the catch, which deletes the half-filled owner.
        try {
            // The repositories write into the active owner's books, so the new owner is opened
            // first.
            ownerRepository.switchOwner(newOwner.id)

            // Phase 1: Initialize account name-to-account map
            val accountMap = mutableMapOf<String, Account>()
            // Accounts the new owner's books already hold are keyed by title, so CSV rows naming
            // them as a parent or as an entry account resolve to them.
            val existingAccounts = accountRepository.list()
            for (acc in existingAccounts) {
                accountMap[acc.title] = acc
            }

            // Match top-level accounts (ID <= 2) by ID
            val topLevelCSVAccounts = parsedAccounts.filter { it.id <= 2 }
            // Top-level rows are matched by ID rather than by title, so an export whose top-level
            // account carries another title still maps that title onto the existing account. An ID
            // with no match leaves the map unchanged.
            for (csvAcc in topLevelCSVAccounts) {
                val existing = existingAccounts.firstOrNull { it.id == csvAcc.id }
                if (existing != null) {
                    accountMap[csvAcc.title] = existing
                }
            }

            // Phase 2: Create non-top-level accounts sorted by path length
            val sortedAccounts = parsedAccounts.sortedBy { it.ancestors.size }

            // sortedBy is stable and orders rows by chain depth, so every parent found through its
            // title is created before its children, and rows of equal depth keep their file order.
            for (csvAcc in sortedAccounts) {
                // Top-level rows were only mapped in phase 1 and are never created.
                if (csvAcc.id <= 2) continue

                // These defaults are used when the parent title is empty or names no known
                // account, which places the row at the top with a path of its own ID only.
                var parentID = 0L
                var finalPath = createPath(listOf(csvAcc.id))

                val parentTitle = csvAcc.parentTitle
                if (!parentTitle.isNullOrEmpty()) {
                    // The lookup is by title, so with duplicate titles the account mapped last is
                    // the parent.
                    val parent = accountMap[parentTitle]
                    if (parent != null) {
                        parentID = parent.id
                        finalPath = parent.path.appendPath(csvAcc.id)
                    }
                }

                // An element name that fromExportName does not recognise becomes ASSETS instead of
                // failing the import.
                val element = AccountingElement.fromExportName(csvAcc.element) ?: AccountingElement.ASSETS
                val newAccount = Account(
                    id = csvAcc.id,
                    title = csvAcc.title,
                    accountingElement = element,
                    contra = csvAcc.contra,
                    cashFlowAffected = csvAcc.cashFlowAffected,
                    temporary = csvAcc.temporary,
                    path = finalPath,
                    isFavorite = csvAcc.isFavorite
                )

                // The CSV ID is passed on, and the created account is keyed by its title so later,
                // deeper rows can name it as their parent.
                val created = accountRepository.createWithId(newAccount, parentID)
                accountMap[created.title] = created
            }

            // Phase 3: Create entries
            val accMap = accountMap.toMap()

            // Fetched once after the accounts exist and passed to every entry creation below.
            val newOwnerDetail = ownerRepository.get(newOwner.id) ?: throw ImportServiceException.ParseError("Owner not found after creation")

            // A descending export lists the newest entry first, but an entry cannot be created
            // before the last one, so they are created in date order.
            for (csvE in parsedEntries.sortedWith(compareBy({ it.date }, { it.id }))) {
                // Closing entries are not recreated.
                if (csvE.isClosing) continue

                // One unknown account title aborts the whole import with ParseError, which runs
                // the rollback.
                val items = csvE.items.map { item ->
                    val acc = accMap[item.accountTitle]
                        ?: throw ImportServiceException.ParseError("Account '${item.accountTitle}' not found")
                    CreateEntryRequestItem(item.operation, acc, item.amount)
                }

                entryRepository.create(
                    CreateEntryRequest(csvE.date, csvE.comment, items),
                    newOwnerDetail
                )
            }

            // Phase 4: Create templates
            val templateIDMap = mutableMapOf<Long, Long>()
            // Maps each template's export ID to its new ID so reminders can find it. Two templates
            // with the same export ID, such as 0 from an unreadable ID, leave only the later
            // mapping.
            for (csvT in parsedTemplates) {
                val items = csvT.items.map { item ->
                    val acc = accMap[item.accountTitle]
                        ?: throw ImportServiceException.ParseError("Account '${item.accountTitle}' not found in template")
                    CreateEntryRequestItem(item.operation, acc, item.amount)
                }
                val newTemplate = templateRepository.create(csvT.comment, items, csvT.isFavorite)
                templateIDMap[csvT.id] = newTemplate.id
            }

            // Phase 5: Create reminders
            for (csvR in parsedReminders) {
                // A reminder whose template was not imported is dropped without error.
                val newTemplateID = templateIDMap[csvR.templateId] ?: continue
                reminderRepository.create(
                    newTemplateID, csvR.enabled, csvR.startDate, csvR.time,
                    csvR.repeatMode, csvR.repeatEnd
                )
            }

            // Switch back to original owner
            if (originalOwnerID != null) {
                ownerRepository.switchOwner(originalOwnerID)
            }

            return newOwner
        } catch (e: Exception) {
            // The rollback switches back before deleting, so the new owner is not the open one
            // when the switch succeeds. Each step swallows its own failure, so the caller always
            // receives the original exception.
            if (originalOwnerID != null) {
                try { ownerRepository.switchOwner(originalOwnerID) } catch (_: Exception) {}
            }
            try { ownerRepository.delete(newOwner.id) } catch (_: Exception) {}
            throw e
        }
    }

    // MARK: - Private Helpers

    private fun readFile(uri: Uri): String {
        // A null stream yields an empty string. Its lines() is a single empty line, so
        // parseOwnerCsv rejects it and the other parsers return no rows.
        val inputStream = context.contentResolver.openInputStream(uri)
        return inputStream?.use { it.bufferedReader().readText() } ?: ""
    }

    /**
     * Splits one CSV row. A quoted field may hold commas, and a doubled quote inside it stands for
     * one quote, as escapeCSV writes them.
     */
    private fun parseCSVLine(line: String): List<String> {
        // Example: the line a,"b,c","say ""hi""" yields the three fields a, then b,c, then say
        // "hi". A quote in the middle of an unquoted field switches quote mode on and is dropped.
        val fields = mutableListOf<String>()
        val field = StringBuilder()
        var inQuotes = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            if (inQuotes) {
                // The extra i++ skips the second quote of a doubled pair, so only one quote is
                // kept and quote mode stays on.
                if (c == '"' && i + 1 < line.length && line[i + 1] == '"') { field.append('"'); i++ }
                else if (c == '"') inQuotes = false
                else field.append(c)
            } else when (c) {
                '"' -> inQuotes = true
                ',' -> { fields.add(field.toString()); field.clear() }
                else -> field.append(c)
            }
            i++
        }
        // The last field is added after the loop, so a,b, gives three fields with an empty last
        // one, and an empty line gives one empty field.
        fields.add(field.toString())
        return fields
    }

    /**
     * Any other text, including an empty field or "true", counts as false.
     */
    private fun csvYes(value: String): Boolean = value.trim().equals("Yes", ignoreCase = true)

    private fun parseAccountsCsv(csv: String): List<ParsedAccount> {
        val lines = csv.lines()
        val rows = mutableListOf<ParsedAccount>()

        // Columns: ID,Title,Element,Parent Title,Contra,Cash Flow Affected,Favorite,Temporary
        for (i in 1 until lines.size) {
            // Index 0 is skipped as the header row.
            val line = lines[i].trim()
            if (line.isEmpty()) continue

            val record = parseCSVLine(line)
            // Rows with fewer than eight fields or a non-numeric ID are dropped silently.
            if (record.size < 8) continue
            val id = record[0].toLongOrNull() ?: continue

            // Favorite is column 6 and Temporary column 7, the order given in the column list
            // above.
            rows.add(
                ParsedAccount(
                    id = id,
                    title = record[1],
                    element = record[2],
                    parentTitle = record[3].ifEmpty { null },
                    contra = csvYes(record[4]),
                    cashFlowAffected = csvYes(record[5]),
                    temporary = csvYes(record[7]),
                    isFavorite = csvYes(record[6])
                )
            )
        }

        // The ancestors are followed through the parent titles, so that parents sort before their
        // children. A title already on the chain ends it.
        val byTitle = rows.associateBy { it.title }
        // With duplicate titles, associateBy keeps the last row, so chains follow that row's
        // parent.
        return rows.map { row ->
            val ancestors = mutableListOf<String>()
            var parent = row.parentTitle?.let { byTitle[it] }
            // Example: C with parent B and B with parent A gives C the ancestors [A, B]. In a loop
            // where X has parent Y and Y has parent X, X gets [Y] and stops at its own title. A
            // parent title not found in the file ends the chain, giving depth zero.
            while (parent != null && parent.title !in ancestors && parent.title != row.title) {
                ancestors.add(0, parent.title)
                parent = parent.parentTitle?.let { byTitle[it] }
            }
            row.copy(ancestors = ancestors)
        }
    }

    /**
     * Holds the owner settings after the fallbacks in parseOwnerCsv have been applied.
     */
    private data class ParsedOwner(
        val title: String,
        val currency: String?,
        val startOfWeek: Weekday,
        val balanceSheetDate: BalanceSheetDate,
        val minimumAccountingCycle: Period
    )

    private fun parseOwnerCsv(csv: String): ParsedOwner {
        val lines = csv.lines()
        /**
         * Only lines[1] is read; any further data rows are ignored.
         */
        if (lines.size < 2) throw ImportServiceException.ParseError("owner.csv must have header and data row")

        val record = parseCSVLine(lines[1])
        /**
         * Fields 0 to 4 hold title, currency, balance sheet date, start of week and cycle. Field 5
         * is required by this check but never read.
         */
        if (record.size < 6) throw ImportServiceException.ParseError("owner.csv must have 6 columns")

        // Parse balance_sheet_date (format: "M-D")
        var balSheetDate = BalanceSheetDate.DEFAULT
        /**
         * Example: 6-30 gives month 6, day 30, and 6-x gives month 6, day 31. A value without
         * exactly one dash keeps DEFAULT, and so does any throw from Month.fromValue or the
         * BalanceSheetDate constructor.
         */
        val parts = record[2].split("-")
        if (parts.size == 2) {
            val m = parts[0].toIntOrNull() ?: 12
            val d = parts[1].toIntOrNull() ?: 31
            balSheetDate = runCatching { BalanceSheetDate(Month.fromValue(m), d) }
                .getOrDefault(BalanceSheetDate.DEFAULT)
        }

        /**
         * An empty currency becomes null, an unknown weekday becomes SUNDAY and an unknown period
         * becomes DAILY.
         */
        return ParsedOwner(
            title = record[0],
            currency = record[1].ifEmpty { null },
            startOfWeek = Weekday.fromExportName(record[3]) ?: Weekday.SUNDAY,
            balanceSheetDate = balSheetDate,
            minimumAccountingCycle = Period.fromExportName(record[4]) ?: Period.DAILY
        )

    }

    private data class ParsedEntryItem(
        val accountTitle: String,
        val operation: Operation,
        val amount: BigDecimal
    )

    private data class ParsedEntry(
        val id: Long,
        val date: LocalDate,
        val comment: String,
        val isClosing: Boolean,
        val items: List<ParsedEntryItem>
    )

    /**
     * Gathers lines while continuation rows follow. toParsedEntry copies the list so the finished
     * entry no longer shares it.
     */
    private data class MutableParsedEntry(
        val id: Long,
        val date: LocalDate,
        val comment: String,
        val isClosing: Boolean,
        val items: MutableList<ParsedEntryItem>
    ) {
        fun toParsedEntry() = ParsedEntry(id, date, comment, isClosing, items.toList())
    }

    /**
     * A row with a non-empty ID starts an entry, and rows with an empty ID add lines to it.
     * Example: a row with ID 7 (Cash, Debit, 10) followed by one with an empty ID (Food, Credit,
     * 10) yields one entry, 7, with two items.
     */
    private fun parseEntriesCsv(csv: String): List<ParsedEntry> {
        val lines = csv.lines()
        val entries = mutableListOf<ParsedEntry>()
        var current: MutableParsedEntry? = null

        for (i in 1 until lines.size) {
            val line = lines[i].trim()
            if (line.isEmpty()) continue

            val record = parseCSVLine(line)
            if (record.size < 5) continue

            val id = record[0]
            val dateStr = record[1]
            val accountTitle = record[2]
            // Any operation text other than debit, in any case, is read as a credit.
            val operation = if (record[3].lowercase() == "debit") Operation.DR else Operation.CR
            // An amount that BigDecimal cannot parse becomes zero rather than skipping the row.
            val amount = runCatching { BigDecimal(record[4]) }.getOrDefault(BigDecimal.ZERO)

            if (id.isNotEmpty()) {
                // New entry
                current?.let { entries.add(it.toParsedEntry()) }
                // An unreadable date falls back to today's date, which changes where the entry
                // sorts during import.
                val date = runCatching { LocalDate.parse(dateStr, dateFmt) }.getOrElse { LocalDate.now() }
                // A non-numeric ID becomes 0. The comment in column 5 and the closing flag in
                // column 6 are optional.
                current = MutableParsedEntry(
                    id = id.toLongOrNull() ?: 0L,
                    date = date,
                    comment = record.getOrElse(5) { "" },
                    isClosing = record.size > 6 && csvYes(record[6]),
                    items = mutableListOf(ParsedEntryItem(accountTitle, operation, amount))
                )
            } else if (current != null) {
                // Continuation rows that come before any ID row are dropped.
                current.items.add(ParsedEntryItem(accountTitle, operation, amount))
            }
        }

        // The last entry has no following ID row, so it is added here.
        current?.let { entries.add(it.toParsedEntry()) }
        return entries
    }

    private data class ParsedTemplate(
        val id: Long,
        val comment: String,
        val isFavorite: Boolean,
        val items: List<ParsedEntryItem>
    )

    /**
     * Groups rows the same way as entries, with columns ID, account title, operation, amount,
     * comment and favorite, but parses no date.
     */
    private fun parseTemplatesCsv(csv: String): List<ParsedTemplate> {
        val lines = csv.lines()
        val result = mutableListOf<ParsedTemplate>()
        var currentID = 0L
        var currentComment = ""
        var currentIsFav = false
        var currentItems = mutableListOf<ParsedEntryItem>()

        for (i in 1 until lines.size) {
            val line = lines[i].trim()
            if (line.isEmpty()) continue

            val record = parseCSVLine(line)
            if (record.size < 4) continue

            val id = record[0]
            val accTitle = record[1]
            val operation = if (record[2].lowercase() == "debit") Operation.DR else Operation.CR
            val amount = runCatching { BigDecimal(record[3]) }.getOrDefault(BigDecimal.ZERO)

            if (id.isNotEmpty()) {
                // After the first ID row the items list is never empty, so this check only matters
                // when continuation rows came first.
                if (currentItems.isNotEmpty()) {
                    result.add(ParsedTemplate(currentID, currentComment, currentIsFav, currentItems.toList()))
                }
                currentID = id.toLongOrNull() ?: 0L
                currentComment = record.getOrElse(4) { "" }
                currentIsFav = record.size > 5 && csvYes(record[5])
                currentItems = mutableListOf(ParsedEntryItem(accTitle, operation, amount))
            } else {
                // Continuation rows before any ID row gather under ID 0 with an empty comment and
                // become a template of their own.
                currentItems.add(ParsedEntryItem(accTitle, operation, amount))
            }
        }

        if (currentItems.isNotEmpty()) {
            result.add(ParsedTemplate(currentID, currentComment, currentIsFav, currentItems.toList()))
        }

        return result
    }

    private data class ParsedReminder(
        val templateId: Long,
        val enabled: Boolean,
        val startDate: LocalDate,
        val time: Long,
        val repeatMode: RepeatMode,
        val repeatEnd: RepeatEnd
    )

    private fun parseRemindersCsv(csv: String): List<ParsedReminder> {
        val lines = csv.lines()
        val result = mutableListOf<ParsedReminder>()

        for (i in 1 until lines.size) {
            val line = lines[i].trim()
            if (line.isEmpty()) continue

            val record = parseCSVLine(line)
            if (record.size < 6) continue

            // Rows with a non-numeric template ID, an unreadable start date, or repeat fields that
            // do not decode are skipped, while a bad time falls back to 0.
            val templateID = record[0].toLongOrNull() ?: continue
            val enabled = csvYes(record[1])
            val startDate = runCatching { LocalDate.parse(record[2], dateFmt) }.getOrNull() ?: continue
            val timestamp = record[3].toLongOrNull() ?: 0L
            // Both repeat fields are decoded as JSON with the default Json settings. A JSON value
            // containing commas has to be quoted in the CSV, because parseCSVLine splits on
            // unquoted commas.
            val repeatMode = runCatching { Json.decodeFromString<RepeatMode>(record[4]) }.getOrNull() ?: continue
            val repeatEnd = runCatching { Json.decodeFromString<RepeatEnd>(record[5]) }.getOrNull() ?: continue

            result.add(ParsedReminder(templateID, enabled, startDate, timestamp, repeatMode, repeatEnd))
        }

        return result
    }

    /**
     * Returns the number of entries with the earliest and latest parseable dates, or null dates
     * when none parse.
     */
    private fun countEntries(csv: String): Triple<Int, LocalDate?, LocalDate?> {
        val lines = csv.lines()
        var count = 0
        var minDate: LocalDate? = null
        var maxDate: LocalDate? = null
        var lastId = ""

        for (i in 1 until lines.size) {
            val line = lines[i].trim()
            if (line.isEmpty()) continue

            val record = parseCSVLine(line)
            if (record.size < 2) continue

            val id = record[0]
            // Continuation rows and a repeat of the previous counted ID are skipped. Example: IDs
            // 3, empty, 3, 4 count as 2. Closing entries are counted here even though importData
            // skips them.
            if (id.isEmpty() || id == lastId) continue
            lastId = id

            count++
            val date = runCatching { LocalDate.parse(record[1], dateFmt) }.getOrNull()
            if (date != null) {
                if (minDate == null || date < minDate) minDate = date
                if (maxDate == null || date > maxDate) maxDate = date
            }
        }

        return Triple(count, minDate, maxDate)
    }
}
