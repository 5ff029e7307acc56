/*
 * State for the owner list screen, which starts out loading, with no owners and no error.
 */
package com.mivono.journal.ui.owners

import com.mivono.journal.model.AppError
import com.mivono.journal.model.Owner

data class OwnerListUiState(
    val owners: List<Owner> = emptyList(),
    val activeOwnerId: String = "",
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
