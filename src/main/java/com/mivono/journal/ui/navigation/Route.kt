/*
 * Lists the app's navigation destinations as members of one sealed interface, each marked for
 * kotlinx.serialization so it can be encoded with its constructor properties as fields. Objects
 * stand for screens that take no arguments, while data classes carry the ids or values their
 * screen needs.
 */
package com.mivono.journal.ui.navigation

import kotlinx.serialization.Serializable

/**
 * Being sealed, a when over Route can be exhaustive without an else branch, so adding a member
 * breaks such whens until they handle it.
 */
sealed interface Route {
    @Serializable data object OwnerList : Route
    /**
     * Owner ids are Strings here, while every other id in Route is a Long.
     */
    @Serializable data class OwnerDetail(val id: String) : Route
    @Serializable data object CreateOwner : Route
    @Serializable data class EditOwner(val id: String) : Route
    @Serializable data object Others : Route
    @Serializable data object FAQs : Route
    @Serializable data object Testing : Route
    @Serializable data object GenerateStatements : Route
    @Serializable data object QuickFillCandidates : Route

    @Serializable data object Import : Route
    @Serializable data object Export : Route

    // Optional source ids for a new entry; each may be omitted.
    @Serializable data class CreateEntry(
        val templateId: Long? = null,
        val copyFromEntryId: Long? = null,
        val reverseEntryId: Long? = null,
    ) : Route

    @Serializable data object TemplateList : Route
    @Serializable data class TemplateDetail(val id: Long) : Route

    @Serializable data object LedgerList : Route
    /**
     * Period and date are plain strings, and nothing in this type checks their format.
     */
    @Serializable data class LedgerDetail(val accountId: Long, val period: String, val date: String) : Route
    @Serializable data object EntryList : Route
    @Serializable data class EntryDetail(val id: Long) : Route
    @Serializable data object StatementList : Route
    @Serializable data class TrialBalanceDetail(val id: Long) : Route
    @Serializable data class BalanceSheetDetail(val id: Long) : Route
    @Serializable data class IncomeStatementDetail(val id: Long) : Route
    @Serializable data class CashFlowStatementDetail(val id: Long) : Route
    @Serializable data class EquityStatementDetail(val id: Long) : Route

    @Serializable data object TrialBalanceList : Route
    @Serializable data object BalanceSheetList : Route
    @Serializable data object IncomeStatementList : Route
    @Serializable data object CashFlowStatementList : Route
    @Serializable data object EquityStatementList : Route

    @Serializable data object AccountList : Route
    /**
     * The null default means CreateAccount() carries no parent id.
     */
    @Serializable data class CreateAccount(val parentId: Long? = null) : Route
    @Serializable data class AccountDetail(val id: Long) : Route
    @Serializable data class EditAccount(val id: Long) : Route
}
