/*
 * Lists each input the create-entry screen can send as one sealed type, so a when over it must
 * cover every case. Entry-wide actions handle the date, comment, stay-open flag, cancel and
 * submit. Per-item actions carry a String id naming the line item they change, and amounts arrive
 * as raw text.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.Account
import com.mivono.journal.model.Operation
import com.mivono.journal.model.QuickFillCandidate

import java.time.LocalDate

sealed interface CreateEntryAction {
    data class OnDateChange(val date: LocalDate) : CreateEntryAction

    data class OnCommentChange(val comment: String) : CreateEntryAction

    data object OnAddItem : CreateEntryAction

    data class OnRemoveItem(val id: String) : CreateEntryAction

    data class OnItemAccountChange(val id: String, val account: Account) : CreateEntryAction

    data class OnItemOperationChange(val id: String, val operation: Operation) : CreateEntryAction

    /**
     * The amount stays a String, so whatever is typed reaches the handler unparsed.
     */
    data class OnItemAmountChange(val id: String, val amount: String) : CreateEntryAction

    data object OnAutoCalculate : CreateEntryAction

    data class OnAddQuickFill(val account: Account) : CreateEntryAction

    data class OnQuickFill(val candidate: QuickFillCandidate) : CreateEntryAction

    data class OnStayOpenChange(val isStayOpen: Boolean) : CreateEntryAction

    data object OnCancel : CreateEntryAction

    data object OnSubmit : CreateEntryAction

    data object OnDismissError : CreateEntryAction

    data object OnDismissValidationError : CreateEntryAction
}
