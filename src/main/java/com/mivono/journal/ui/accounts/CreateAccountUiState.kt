/*
 * Immutable state for the create-account form, replaced by copying with new values; the defaults
 * describe an empty, still-loading form for an asset account with no parent.
 */
package com.mivono.journal.ui.accounts

import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement
import com.mivono.journal.model.AppError

/**
 * isValid, titleExists and the canBe flags are stored fields rather than computed ones, so whoever
 * builds a copy must set them.
 */
data class CreateAccountUiState(
    val title: String = "",
    val accountingElement: AccountingElement = AccountingElement.ASSETS,
    val contra: Boolean = false,
    val cashFlowAffected: Boolean = false,
    val temporary: Boolean = false,
    val isFavorite: Boolean = false,
    val parentId: Long? = null,
    val parentAccount: Account? = null,
    val allAccounts: List<Account> = emptyList(),
    val isValid: Boolean = false,
    val titleExists: Boolean = false,
    val canBeContra: Boolean = true,
    val canBeCashFlowAffected: Boolean = true,
    val canBeTemporary: Boolean = false,
    val isTemporalitySettable: Boolean = false,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
