/*
 * Holds one composable lambda per navigation destination, each typed as the content a Compose
 * Navigation destination takes: an AnimatedContentScope receiver plus the NavBackStackEntry being
 * shown. Every lambda ignores both the scope and the entry and calls a single screen composable
 * with no arguments, so no route argument or transition scope reaches any screen through this
 * object. Because the lambdas live in an object, each is built once, when the object is first
 * accessed, and the same instance is reused on every recomposition. A few screens are reached
 * through two properties, with the others-section variants rendering exactly what their plain
 * counterparts render.
 */
package com.mivono.journal.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.mivono.journal.ui.accounts.AccountDetail
import com.mivono.journal.ui.accounts.AccountList
import com.mivono.journal.ui.accounts.CreateAccount
import com.mivono.journal.ui.accounts.EditAccount
import com.mivono.journal.ui.entries.CreateEntry
import com.mivono.journal.ui.entries.EntryDetail
import com.mivono.journal.ui.entries.EntryList
import com.mivono.journal.ui.export.ExportScreen
import com.mivono.journal.ui.import_.ImportScreen
import com.mivono.journal.ui.ledgers.LedgerDetail
import com.mivono.journal.ui.ledgers.LedgerList
import com.mivono.journal.ui.others.FAQs
import com.mivono.journal.ui.others.Others
import com.mivono.journal.ui.others.QuickFillCandidates
import com.mivono.journal.ui.others.Testing
import com.mivono.journal.ui.owners.CreateOwner
import com.mivono.journal.ui.owners.EditOwner
import com.mivono.journal.ui.owners.OwnerDetail
import com.mivono.journal.ui.owners.OwnerList
import com.mivono.journal.ui.statements.BalanceSheetDetail
import com.mivono.journal.ui.statements.BalanceSheetList
import com.mivono.journal.ui.statements.CashFlowStatementDetail
import com.mivono.journal.ui.statements.CashFlowStatementList
import com.mivono.journal.ui.statements.EquityStatementDetail
import com.mivono.journal.ui.statements.EquityStatementList
import com.mivono.journal.ui.statements.GenerateStatements
import com.mivono.journal.ui.statements.IncomeStatementDetail
import com.mivono.journal.ui.statements.IncomeStatementList
import com.mivono.journal.ui.statements.StatementList
import com.mivono.journal.ui.statements.TrialBalanceDetail
import com.mivono.journal.ui.statements.TrialBalanceList
import com.mivono.journal.ui.templates.TemplateDetail
import com.mivono.journal.ui.templates.TemplateList

// Screen content for each destination of the navigation graph.
internal object NavGraphComposableSingletons {
    /**
     * The back stack entry is not passed on, so EntryDetail gets no entry id or other route
     * argument from this lambda.
     */
    val entryDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { EntryDetail() }

    /**
     * CreateEntry is called with no arguments, so nothing from the route can prefill it through
     * this lambda.
     */
    val createEntry: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { CreateEntry() }

    /**
     * TemplateDetail is also shown by othersSectionTemplateDetail, so a change to that screen
     * appears under both destinations.
     */
    val templateDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { TemplateDetail() }
    /**
     * The entry list destination carries no parameters here; the same EntryList call runs whatever
     * the entry holds.
     */
    val entryList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { EntryList() }
    /**
     * TemplateList is also shown by othersSectionTemplateList; both entries render the same screen.
     */
    val templateList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { TemplateList() }
    /**
     * EditOwner is also shown by othersSectionEditOwner, so a change to that screen affects both
     * destinations.
     */
    val editOwner: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { EditOwner() }
    /**
     * Ledger list and detail follow the same pattern: one screen call each, with nothing read from
     * the entry.
     */
    val ledgerList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { LedgerList() }
    val ledgerDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { LedgerDetail() }
    /**
     * StatementList sits apart from the per-statement list and detail pairs that follow, and it
     * also takes no input from the entry.
     */
    val statementList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { StatementList() }
    /**
     * Each statement kind below has a list lambda and a detail lambda. Both halves of every pair
     * ignore the entry, so a detail screen is never told which statement to show through this
     * object.
     */
    val trialBalanceList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { TrialBalanceList() }
    val trialBalanceDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { TrialBalanceDetail() }
    val incomeStatementList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { IncomeStatementList() }
    val incomeStatementDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { IncomeStatementDetail() }
    val equityStatementList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { EquityStatementList() }
    val equityStatementDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { EquityStatementDetail() }
    val balanceSheetList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { BalanceSheetList() }
    val balanceSheetDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { BalanceSheetDetail() }
    val cashFlowStatementList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { CashFlowStatementList() }
    val cashFlowStatementDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { CashFlowStatementDetail() }
    /**
     * GenerateStatements is its own destination, separate from every statement list and detail
     * pair.
     */
    val generateStatements: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { GenerateStatements() }
    /**
     * The account screens are the list, detail, create and edit views, each a bare call.
     */
    val accountList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { AccountList() }
    val accountDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { AccountDetail() }
    val createAccount: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { CreateAccount() }
    val editAccount: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { EditAccount() }
    /**
     * Others, QuickFillCandidates, export, import, FAQs and Testing are each a bare screen call
     * with no shared state between them.
     */
    val others: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { Others() }
    val quickFillCandidates: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { QuickFillCandidates() }
    val exportScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ExportScreen() }
    val importScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ImportScreen() }
    val faqs: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { FAQs() }
    val testing: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { Testing() }
    /**
     * The owner screens mirror the account group, except that editing an owner is also reachable
     * through othersSectionEditOwner below.
     */
    val ownerList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { OwnerList() }
    val ownerDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { OwnerDetail() }
    val createOwner: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { CreateOwner() }
    /**
     * This is a separate lambda instance from editOwner even though the body is identical, so
     * removing either property leaves the other destination working.
     */
    val othersSectionEditOwner: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { EditOwner() }
    /**
     * The body is identical to templateList but held as its own instance.
     */
    val othersSectionTemplateList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { TemplateList() }
    /**
     * The body is identical to templateDetail; as with the other section variants, the entry is
     * ignored.
     */
    val othersSectionTemplateDetail: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { TemplateDetail() }

}
