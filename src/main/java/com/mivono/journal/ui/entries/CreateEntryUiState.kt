/*
 * Holds the Create Entry form state and derives debit and credit totals, balance and helper flags
 * from the items each time they are read, so they always match the current item list.
 */
package com.mivono.journal.ui.entries

import com.mivono.journal.model.Account
import com.mivono.journal.model.AppError
import com.mivono.journal.model.Operation
import com.mivono.journal.model.QuickFillCandidate
import java.math.BigDecimal
import java.time.LocalDate

/**
 * UI state for Create Entry screen.
 */
data class CreateEntryUiState(
    val date: LocalDate = LocalDate.now(),
    val comment: String = "",
    val items: List<EntryItemField> = emptyList(),
    val accounts: List<Account> = emptyList(),
    val quickFillCandidates: List<QuickFillCandidate> = emptyList(),
    val isStayOpen: Boolean = false,
    val isSubmitting: Boolean = false,
    val error: AppError? = null,
    val currency: String? = null,
    val dateRangeStart: LocalDate? = null,
    val dateRangeEnd: LocalDate? = null,
    val canCreateEntries: Boolean = true,
    val validationError: EntryValidationError? = null
) {
    /**
     * Adds up the amounts of debit lines; lines whose amountAsBigDecimal is null are skipped, so
     * an empty list gives zero.
     */
    val totalDebit: BigDecimal
        get() = items
            .filter { it.operation == Operation.DR }
            .mapNotNull { it.amountAsBigDecimal }
            .fold(BigDecimal.ZERO) { acc, amount -> acc.add(amount) }
    
    val totalCredit: BigDecimal
        get() = items
            .filter { it.operation == Operation.CR }
            .mapNotNull { it.amountAsBigDecimal }
            .fold(BigDecimal.ZERO) { acc, amount -> acc.add(amount) }
    
    /**
     * compareTo ignores scale, so 10.0 and 10.00 match; an entry whose debit total is zero never
     * counts as balanced.
     */
    val isBalanced: Boolean
        get() = totalDebit > BigDecimal.ZERO && totalDebit.compareTo(totalCredit) == 0
    
    /**
     * Positive while debit leads, e.g. DR 100 and CR 60 give 40.
     */
    val unbalancedAmount: BigDecimal
        get() = totalDebit.subtract(totalCredit)
    
    val shouldShowQuickFill: Boolean
        get() = totalDebit > BigDecimal.ZERO && 
                totalDebit.compareTo(totalCredit) > 0 &&
                quickFillCandidates.isNotEmpty()
    
    val canAutoCalculate: Boolean
        get() {
            val creditItems = items.filter { it.operation == Operation.CR }
            // Only credit lines with empty amount text count; text that yields a null amount is
            // not empty yet adds nothing to totalCredit.
            val emptyCreditCount = creditItems.count { it.amount.isEmpty() }
            return totalDebit > totalCredit && emptyCreditCount > 0
        }
}
