/*
 * Exports journal data for one owner or for every owner as CSV files into a document tree the user
 * picked, and builds a matching preview tree without writing anything. preview and export both
 * start from getOwners and then branch on the request type. A snapshot puts every file under
 * Snapshots/<date>. A periodic export keeps the owner, account, template and reminder files at the
 * owner level and puts entries and statements under Periodic/<start>_to_<end>. export makes each
 * owner active in turn, reads through the repositories, renders each list with a companion CSV
 * builder and writes it through findOrCreateDir and writeFile.
 */
package com.mivono.journal.data.service

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import com.mivono.journal.data.repository.AccountRepository
import com.mivono.journal.data.repository.BalanceSheetListOptions
import com.mivono.journal.data.repository.BalanceSheetRepository
import com.mivono.journal.data.repository.CashFlowStatementListOptions
import com.mivono.journal.data.repository.CashFlowStatementRepository
import com.mivono.journal.data.repository.EntryRepository
import com.mivono.journal.data.repository.EquityStatementListOptions
import com.mivono.journal.data.repository.EquityStatementRepository
import com.mivono.journal.data.repository.IncomeStatementListOptions
import com.mivono.journal.data.repository.IncomeStatementRepository
import com.mivono.journal.data.repository.OwnerRepository
import com.mivono.journal.data.repository.ReminderRepository
import com.mivono.journal.data.repository.TemplateRepository
import com.mivono.journal.data.repository.TrialBalanceListOptions
import com.mivono.journal.data.repository.TrialBalanceRepository
import com.mivono.journal.model.Account
import com.mivono.journal.model.BalanceSheet
import com.mivono.journal.model.CashFlowStatement
import com.mivono.journal.model.Entry
import com.mivono.journal.model.EntryListWithItemsOptions
import com.mivono.journal.model.EquityStatement
import com.mivono.journal.model.IncomeStatement
import com.mivono.journal.model.Operation
import com.mivono.journal.model.Owner
import com.mivono.journal.model.Period
import com.mivono.journal.model.Reminder
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import com.mivono.journal.model.Template
import com.mivono.journal.model.TrialBalance

import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json

/**
 * Singleton whose fields are all set by injection and never reassigned; all per-call state lives
 * in locals of preview and export.
 */
@Singleton
class ExportService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ownerRepository: OwnerRepository,
    private val accountRepository: AccountRepository,
    private val entryRepository: EntryRepository,
    private val templateRepository: TemplateRepository,
    private val reminderRepository: ReminderRepository,
    private val trialBalanceRepository: TrialBalanceRepository,
    private val incomeStatementRepository: IncomeStatementRepository,
    private val equityStatementRepository: EquityStatementRepository,
    private val balanceSheetRepository: BalanceSheetRepository,
    private val cashFlowStatementRepository: CashFlowStatementRepository,
) {
    /**
     * Used for folder names: a four-digit year, then a two-digit month and a two-digit day, joined
     * by hyphens.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Builds the folder and file tree that export would write, using only the owner list and the
     * request. Each owner becomes a folder node under a root named Journal. This tree always lists
     * reminders.csv and all five period folders. export writes reminders.csv only when the owner
     * has reminders, and writes statement files only for non-empty lists.
     */
    suspend fun preview(request: ExportRequest): PreviewNode {
        val owners = getOwners(request)
        val ownerNodes = owners.map { owner ->
            val children = when (val type = request.type) {
                is ExportType.Snapshot -> {
                    // Built with the same formatter that export uses, so the previewed folder name
                    // matches the written one.
                    val dateStr = type.date.format(dateFormatter)
                    val snapshotFiles = mutableListOf(
                        PreviewNode("owner.csv"),
                        PreviewNode("accounts.csv"),
                        PreviewNode("entries.csv"),
                        PreviewNode("templates.csv"),
                        PreviewNode("reminders.csv"),
                        statementsPreviewNode(),
                    )
                    // Nesting is Snapshots, then the date folder, then the files, mirroring
                    // snapshotsFolder and snapshotFolder in export.
                    listOf(PreviewNode("Snapshots", true, listOf(PreviewNode(dateStr, true, snapshotFiles))))
                }
                is ExportType.Periodic -> {
                    // Must stay identical to the range folder name built in export: the start date
                    // and end date joined by _to_.
                    val rangeStr = "${type.startDate.format(dateFormatter)}_to_${type.endDate.format(dateFormatter)}"
                    val rangeFiles = listOf(
                        PreviewNode("entries.csv"),
                        statementsPreviewNode(),
                    )
                    listOf(
                        PreviewNode("owner.csv"),
                        PreviewNode("accounts.csv"),
                        PreviewNode("templates.csv"),
                        PreviewNode("reminders.csv"),
                        PreviewNode("Periodic", true, listOf(PreviewNode(rangeStr, true, rangeFiles))),
                    )
                }
            }
            // Owner folders are named by title exactly as stored. Two owners with the same title
            // therefore share one folder in export, because findOrCreateDir reuses the existing
            // folder.
            PreviewNode(owner.title, true, children)
        }
        return PreviewNode("Journal", true, ownerNodes)
    }

    /**
     * Writes the request's files under a Journal folder inside the tree granted at rootUri. It
     * throws IllegalStateException when the tree cannot be opened, or when a folder or file cannot
     * be created or opened. Files written before the failure stay in place, and the finally block
     * still runs.
     */
    suspend fun export(request: ExportRequest, rootUri: Uri) {
        val owners = getOwners(request)
        // Passed to every writeFile call to open output streams on document URIs.
        val resolver = context.contentResolver
        val rootFolder = DocumentFile.fromTreeUri(context, rootUri)
            ?: throw IllegalStateException("Cannot access folder")

        // An existing Journal folder is reused. Repeated exports therefore land in the same tree
        // and replace files of the same name.
        val journalFolder = findOrCreateDir(rootFolder, "Journal")
        // Read before the loop: each switchOwner below also stores its owner as the default.
        val defaultOwnerID = ownerRepository.getDefaultOwnerID()

        try {
            for (owner in owners) {
                // None of the repository reads below take an owner argument, so they run after
                // this switch while the owner is active.
                ownerRepository.switchOwner(owner.id)

                val ownerFolder = findOrCreateDir(journalFolder, owner.title)

                // Read once per owner and used by both branches.
                val accounts = accountRepository.list()
                val templates = templateRepository.list()
                val reminders = reminderRepository.list()

                when (val type = request.type) {
                    is ExportType.Snapshot -> {
                        // Only an end date is set, so the snapshot has no lower date bound. The
                        // repository decides whether type.date itself is included.
                        val options = EntryListWithItemsOptions(endDate = type.date)
                        val allEntries = entryRepository.listWithItems(options)
                        // Entries are reversed only when descending output is requested; otherwise
                        // the repository's order is written as is.
                        val entries = if (request.descending) allEntries.reversed() else allEntries
                        val dateStr = type.date.format(dateFormatter)

                        val snapshotsFolder = findOrCreateDir(ownerFolder, "Snapshots")
                        val snapshotFolder = findOrCreateDir(snapshotsFolder, dateStr)

                        // Each write replaces a same-named file, so a second snapshot for the same
                        // date overwrites the first one.
                        writeFile(snapshotFolder, resolver, "owner.csv", ownerCsv(owner))
                        writeFile(snapshotFolder, resolver, "accounts.csv", accountsCsv(accounts))
                        writeFile(snapshotFolder, resolver, "entries.csv", entriesCsv(entries))
                        writeFile(snapshotFolder, resolver, "templates.csv", templatesCsv(templates))
                        // An owner with no reminders gets no reminders.csv. An older file of that
                        // name from an earlier export stays in place.
                        if (reminders.isNotEmpty()) {
                            writeFile(snapshotFolder, resolver, "reminders.csv", remindersCsv(reminders))
                        }

                        // Statements are listed up to the snapshot date.
                        writeStatements(snapshotFolder, resolver, type.date, request.descending)
                    }
                    is ExportType.Periodic -> {
                        // Bounded on both sides, unlike the snapshot branch.
                        val options = EntryListWithItemsOptions(
                            startDate = type.startDate,
                            endDate = type.endDate,
                        )
                        val entries = entryRepository.listWithItems(options)

                        // These owner-level files sit directly in the owner folder. Every periodic
                        // export for this owner overwrites them, while each date range gets its
                        // own folder.
                        writeFile(ownerFolder, resolver, "owner.csv", ownerCsv(owner))
                        writeFile(ownerFolder, resolver, "accounts.csv", accountsCsv(accounts))
                        writeFile(ownerFolder, resolver, "templates.csv", templatesCsv(templates))
                        if (reminders.isNotEmpty()) {
                            writeFile(ownerFolder, resolver, "reminders.csv", remindersCsv(reminders))
                        }

                        val startStr = type.startDate.format(dateFormatter)
                        val endStr = type.endDate.format(dateFormatter)
                        val periodicFolder = findOrCreateDir(ownerFolder, "Periodic")
                        val rangeFolder = findOrCreateDir(periodicFolder, "${startStr}_to_${endStr}")

                        // Same ordering rule as the snapshot branch: reversed only when descending
                        // is true.
                        val allEntries = if (request.descending) entries.reversed() else entries
                        writeFile(rangeFolder, resolver, "entries.csv", entriesCsv(allEntries))

                        // Only the range's end date is passed, so the statement lists are not cut
                        // off at startDate.
                        writeStatements(rangeFolder, resolver, type.endDate, request.descending)
                    }
                }
            }
        } finally {
            // The default owner is restored after every owner has been written, or when an owner
            // fails. If there is no default owner, the last exported owner stays active.
            if (defaultOwnerID != null) {
                ownerRepository.switchOwner(defaultOwnerID)
            }
        }
    }

    /**
     * For each of five periods, writes up to five files into statements/<period> under
     * parentFolder: trial balances, income, equity, cash flow and balance sheets. Each list ends
     * at endDate and passes Int.MAX_VALUE as its third option argument. A period folder is created
     * even when all five lists are empty and no file lands in it.
     */
    private suspend fun writeStatements(parentFolder: DocumentFile, resolver: ContentResolver, endDate: LocalDate, descending: Boolean) {
        val statementsFolder = findOrCreateDir(parentFolder, "statements")

        // These are the same five periods, in the same order, as statementsPreviewNode.
        for (period in listOf(Period.DAILY, Period.WEEKLY, Period.MONTHLY, Period.QUARTERLY, Period.YEARLY)) {
            val periodFolder = findOrCreateDir(statementsFolder, period.exportName)

            val tb = trialBalanceRepository.list(TrialBalanceListOptions(period, endDate, Int.MAX_VALUE, includeAccounts = true))
            // Unlike the entry lists, each statement list is written as returned when descending
            // is true and reversed when it is false.
            val tbSorted = if (descending) tb else tb.reversed()
            // An empty list writes no file, and it does not remove an older file of the same name.
            if (tbSorted.isNotEmpty()) writeFile(periodFolder, resolver, "trial_balances.csv", trialBalancesCsv(tbSorted))

            val incomeStmts = incomeStatementRepository.list(IncomeStatementListOptions(period, endDate, Int.MAX_VALUE, includeAccounts = true))
            val incomeSorted = if (descending) incomeStmts else incomeStmts.reversed()
            if (incomeSorted.isNotEmpty()) writeFile(periodFolder, resolver, "income_statements.csv", incomeStatementsCsv(incomeSorted))

            val equityStmts = equityStatementRepository.list(EquityStatementListOptions(period, endDate, Int.MAX_VALUE, includeAccounts = true))
            val equitySorted = if (descending) equityStmts else equityStmts.reversed()
            if (equitySorted.isNotEmpty()) writeFile(periodFolder, resolver, "equity_statements.csv", equityStatementsCsv(equitySorted))

            val cashFlowStmts = cashFlowStatementRepository.list(CashFlowStatementListOptions(period, endDate, Int.MAX_VALUE, includeAccounts = true))
            val cashFlowSorted = if (descending) cashFlowStmts else cashFlowStmts.reversed()
            if (cashFlowSorted.isNotEmpty()) writeFile(periodFolder, resolver, "cash_flow_statements.csv", cashFlowStatementsCsv(cashFlowSorted))

            // BalanceSheetListOptions takes endDate before period, the reverse of the other four
            // option types, so keep the argument order when editing.
            val bsStmts = balanceSheetRepository.list(BalanceSheetListOptions(endDate, period, Int.MAX_VALUE, includeAccounts = true))
            val bsSorted = if (descending) bsStmts else bsStmts.reversed()
            if (bsSorted.isNotEmpty()) writeFile(periodFolder, resolver, "balance_sheets.csv", balanceSheetsCsv(bsSorted))
        }
    }

    /**
     * Returns the child folder with this name, creating it when there is none.
     */
    private fun findOrCreateDir(parent: DocumentFile, name: String): DocumentFile {
        // A same-named child that is not a folder is passed over, and createDirectory is tried
        // instead.
        parent.findFile(name)?.takeIf { it.isDirectory }?.let { return it }
        // A null result means the provider refused to create the folder; the export stops with an
        // exception.
        return parent.createDirectory(name) ?: throw IllegalStateException("Cannot create folder $name")
    }

    /**
     * Writes content as UTF-8 text into the named file of folder, replacing an earlier export's
     * file of the same name.
     */
    private fun writeFile(folder: DocumentFile, resolver: ContentResolver, name: String, content: String) {
        // An existing file with this name is reused as found. Only a new file gets the text/csv
        // MIME type.
        val file = folder.findFile(name) ?: folder.createFile("text/csv", name)
            ?: throw IllegalStateException("Cannot create file $name")
        // Mode "wt" opens the file for writing and truncates it. A shorter export therefore leaves
        // no tail of an older, longer file behind.
        val stream = resolver.openOutputStream(file.uri, "wt") ?: throw IllegalStateException("Cannot write file $name")
        // use closes the stream even when write throws. The text is written as UTF-8 bytes with no
        // byte-order mark.
        stream.use { it.write(content.toByteArray(Charsets.UTF_8)) }
    }

    /**
     * A null ownerId selects every owner. An id that matches no owner yields an empty list;
     * preview then returns an empty Journal node, and export creates only the Journal folder.
     */
    private suspend fun getOwners(request: ExportRequest): List<Owner> {
        val owners = ownerRepository.listAll()
        return if (request.ownerId != null) owners.filter { it.id == request.ownerId } else owners
    }

    // --- Preview ---

    private fun statementsPreviewNode(): PreviewNode = PreviewNode(
        "statements", true,
        listOf(Period.DAILY, Period.WEEKLY, Period.MONTHLY, Period.QUARTERLY, Period.YEARLY)
            .map { PreviewNode(it.exportName, true) },
    )

    /**
     * The CSV builders depend only on their arguments. Each returns the whole file as one string,
     * with the header line first and every line ended by appendLine.
     */
    companion object {
        // Used for dates inside CSV rows; it has the same pattern as dateFormatter.
        private val DATE_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        // Writes one header line and exactly one data row for the given owner.
        fun ownerCsv(owner: Owner): String {
            val sb = StringBuilder()
            sb.appendLine("Title,Currency,Balance Sheet Date,Start of Week,Min Cycle,Default Cycle")
            // Month and day only, each padded to two digits: month 3 and day 7 give 03-07.
            val bsDate = "%02d-%02d".format(owner.balanceSheetDate.month.value, owner.balanceSheetDate.day)
            // A null currency leaves that field empty. Only the title is escaped; the other fields
            // are written as they are.
            sb.appendLine("${escapeCSV(owner.title)},${owner.currency ?: ""},$bsDate,${owner.startOfWeek.exportName},${owner.minimumAccountingCycle.exportName},${owner.defaultAccountingCycle.exportName}")
            return sb.toString()
        }

        fun accountsCsv(accounts: List<Account>): String {
            val sb = StringBuilder()
            sb.appendLine("ID,Title,Element,Parent Title,Contra,Cash Flow Affected,Favorite,Temporary")
            // Id-to-account lookup used to turn a parent id into its title.
            val byId = accounts.associateBy { it.id }
            // Rows are ordered by id, whatever order the repository returned.
            for (acct in accounts.sortedBy { it.id }) {
                // The last element of ancestorIds is taken as the parent. A root account, or a
                // parent missing from this list, gets an empty Parent Title.
                val parentTitle = acct.ancestorIds.lastOrNull()?.let { byId[it]?.title } ?: ""
                sb.append("${acct.id},")
                sb.append("${escapeCSV(acct.title)},")
                sb.append("${acct.accountingElement.exportName},")
                sb.append("${escapeCSV(parentTitle)},")
                sb.append("${if (acct.contra) "Yes" else "No"},")
                sb.append("${if (acct.cashFlowAffected) "Yes" else "No"},")
                sb.append("${if (acct.isFavorite) "Yes" else "No"},")
                sb.appendLine(if (acct.temporary) "Yes" else "No")
            }
            return sb.toString()
        }

        // Each entry spans one row per item. Entry ID, Date, Comment and Is Closing are filled
        // only on the first item's row.
        fun entriesCsv(entries: List<Entry>): String {
            val sb = StringBuilder()
            sb.appendLine("Entry ID,Date,Account,Operation,Amount,Comment,Is Closing")
            for (entry in entries) {
                val dateStr = entry.date.format(DATE_FMT)
                var firstItem = true
                // An entry with no items writes no row at all.
                for (item in entry.items) {
                    if (firstItem) {
                        sb.append("${entry.id},")
                        sb.append("$dateStr,")
                        sb.append("${escapeCSV(item.account.title)},")
                        sb.append("${if (item.operation == Operation.DR) "Debit" else "Credit"},")
                        sb.append("${item.amount},")
                        sb.append("${escapeCSV(entry.comment)},")
                        sb.appendLine(if (entry.isClosing) "Yes" else "No")
                        firstItem = false
                    } else {
                        // Continuation rows leave Entry ID and Date empty, so a reader must carry
                        // them down from the row above.
                        sb.append(",")
                        sb.append(",")
                        sb.append("${escapeCSV(item.account.title)},")
                        sb.append("${if (item.operation == Operation.DR) "Debit" else "Credit"},")
                        // The amount is followed by two empty fields, so every row has the
                        // header's seven columns.
                        sb.appendLine("${item.amount},,")
                    }
                }
            }
            return sb.toString()
        }

        // Same layout as entriesCsv without a date. Template ID, Comment and Favorite appear only
        // on the first item's row.
        fun templatesCsv(templates: List<Template>): String {
            val sb = StringBuilder()
            sb.appendLine("Template ID,Account,Operation,Amount,Comment,Favorite")
            for (tmpl in templates) {
                var firstItem = true
                for (item in tmpl.items) {
                    if (firstItem) {
                        sb.append("${tmpl.id},")
                        sb.append("${escapeCSV(item.account.title)},")
                        sb.append("${if (item.operation == Operation.DR) "Debit" else "Credit"},")
                        sb.append("${item.amount},")
                        sb.append("${escapeCSV(tmpl.comment)},")
                        sb.appendLine(if (tmpl.isFavorite) "Yes" else "No")
                        firstItem = false
                    } else {
                        sb.append(",")
                        sb.append("${escapeCSV(item.account.title)},")
                        sb.append("${if (item.operation == Operation.DR) "Debit" else "Credit"},")
                        // The amount is followed by two empty fields, keeping the header's six
                        // columns.
                        sb.appendLine("${item.amount},,")
                    }
                }
            }
            return sb.toString()
        }

        // Writes one row per reminder. Reminders are linked to templates by templateId, the same
        // id that templatesCsv writes.
        fun remindersCsv(reminders: List<Reminder>): String {
            val sb = StringBuilder()
            sb.appendLine("Template ID,Enabled,Start Date,Time,Repeat Mode,Repeat End")
            for (r in reminders) {
                sb.append("${r.templateId},")
                sb.append("${if (r.enabled) "Yes" else "No"},")
                sb.append("${r.startDate.format(DATE_FMT)},")
                // Written with the time's toString form.
                sb.append("${r.time},")
                // The JSON text contains quotes and commas, so escapeCSV wraps it in quotes and
                // doubles the inner quotes.
                sb.append("${escapeCSV(Json.encodeToString(RepeatMode.serializer(), r.repeatMode))},")
                sb.appendLine(escapeCSV(Json.encodeToString(RepeatEnd.serializer(), r.repeatEnd)))
            }
            return sb.toString()
        }

        // The statement builders share one layout. Period, Date and the statement total go on the
        // first account's row, and each further account fills only its own title and balance.
        fun trialBalancesCsv(statements: List<TrialBalance>): String {
            val sb = StringBuilder()
            sb.appendLine("Period,Date,Account,Balance,Sum")
            for (s in statements) {
                val dateStr = s.date.format(DATE_FMT)
                // A statement with no accounts still gets one row, with the Account and Balance
                // fields empty and the total filled.
                if (s.accounts.isEmpty()) {
                    sb.appendLine("${s.period.exportName},$dateStr,,,${s.sum}")
                    continue
                }
                var firstAcct = true
                for (acct in s.accounts) {
                    if (firstAcct) {
                        sb.appendLine("${s.period.exportName},$dateStr,${escapeCSV(acct.account.title)},${acct.balance},${s.sum}")
                        firstAcct = false
                    } else {
                        // The final empty field keeps five columns; Sum appears only once per
                        // statement.
                        sb.appendLine(",,${escapeCSV(acct.account.title)},${acct.balance},")
                    }
                }
            }
            return sb.toString()
        }

        // Same layout as trialBalancesCsv, with netIncome as the total.
        fun incomeStatementsCsv(statements: List<IncomeStatement>): String {
            val sb = StringBuilder()
            sb.appendLine("Period,Date,Account,Balance,Net Income")
            for (s in statements) {
                val dateStr = s.date.format(DATE_FMT)
                if (s.accounts.isEmpty()) {
                    sb.appendLine("${s.period.exportName},$dateStr,,,${s.netIncome}")
                    continue
                }
                var firstAcct = true
                for (acct in s.accounts) {
                    if (firstAcct) {
                        sb.appendLine("${s.period.exportName},$dateStr,${escapeCSV(acct.account.title)},${acct.balance},${s.netIncome}")
                        firstAcct = false
                    } else {
                        sb.appendLine(",,${escapeCSV(acct.account.title)},${acct.balance},")
                    }
                }
            }
            return sb.toString()
        }

        // Same layout as trialBalancesCsv, with equity as the total.
        fun equityStatementsCsv(statements: List<EquityStatement>): String {
            val sb = StringBuilder()
            sb.appendLine("Period,Date,Account,Balance,Equity")
            for (s in statements) {
                val dateStr = s.date.format(DATE_FMT)
                if (s.accounts.isEmpty()) {
                    sb.appendLine("${s.period.exportName},$dateStr,,,${s.equity}")
                    continue
                }
                var firstAcct = true
                for (acct in s.accounts) {
                    if (firstAcct) {
                        sb.appendLine("${s.period.exportName},$dateStr,${escapeCSV(acct.account.title)},${acct.balance},${s.equity}")
                        firstAcct = false
                    } else {
                        sb.appendLine(",,${escapeCSV(acct.account.title)},${acct.balance},")
                    }
                }
            }
            return sb.toString()
        }

        // Has no Period column. Asset, Liability and Equity are the three totals, filled on the
        // first row only.
        fun balanceSheetsCsv(statements: List<BalanceSheet>): String {
            val sb = StringBuilder()
            sb.appendLine("Date,Account,Balance,Asset,Liability,Equity")
            for (s in statements) {
                val dateStr = s.date.format(DATE_FMT)
                if (s.accounts.isEmpty()) {
                    sb.appendLine("$dateStr,,,${s.asset},${s.liability},${s.equity}")
                    continue
                }
                var firstAcct = true
                for (acct in s.accounts) {
                    if (firstAcct) {
                        sb.appendLine("$dateStr,${escapeCSV(acct.account.title)},${acct.balance},${s.asset},${s.liability},${s.equity}")
                        firstAcct = false
                    } else {
                        // Continuation rows leave the date and all three totals empty, which keeps
                        // six columns.
                        sb.appendLine(",${escapeCSV(acct.account.title)},${acct.balance},,,")
                    }
                }
            }
            return sb.toString()
        }

        // Inflow and outflow are per account, while Net Inflow is a single statement total on the
        // first row.
        fun cashFlowStatementsCsv(statements: List<CashFlowStatement>): String {
            val sb = StringBuilder()
            sb.appendLine("Period,Date,Account,Inflow,Outflow,Net Inflow")
            for (s in statements) {
                val dateStr = s.date.format(DATE_FMT)
                if (s.accounts.isEmpty()) {
                    sb.appendLine("${s.period.exportName},$dateStr,,,,${s.netInflow}")
                    continue
                }
                var firstAcct = true
                for (acct in s.accounts) {
                    if (firstAcct) {
                        sb.appendLine("${s.period.exportName},$dateStr,${escapeCSV(acct.account.title)},${acct.inflow},${acct.outflow},${s.netInflow}")
                        firstAcct = false
                    } else {
                        sb.appendLine(",,${escapeCSV(acct.account.title)},${acct.inflow},${acct.outflow},")
                    }
                }
            }
            return sb.toString()
        }

        // Quotes a field when it contains a comma, a double quote or a newline, and doubles any
        // inner quotes. For example, a"b,c becomes "a""b,c". Any other value is returned
        // unchanged.
        private fun escapeCSV(value: String): String {
            if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
                return "\"${value.replace("\"", "\"\"")}\""
            }
            return value
        }
    }
}
