/*
 * Holds a busy flag and an optional error message, both idle by default.
 */
package com.mivono.journal.ui.others

data class TestingUiState(
    val busy: Boolean = false,
    val error: String? = null
)
