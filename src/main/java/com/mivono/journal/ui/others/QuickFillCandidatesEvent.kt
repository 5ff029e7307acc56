/*
 * One-off signals for the screen to act on, separate from its persistent UI state.
 */
package com.mivono.journal.ui.others

import com.mivono.journal.model.AppError

sealed interface QuickFillCandidatesEvent {
    data class ShowError(val error: AppError) : QuickFillCandidatesEvent
    data object NavigateBack : QuickFillCandidatesEvent
}
