/*
 * Describes an import by its kind, owner name, entry count and date range.
 */
package com.mivono.journal.data.service

data class ImportSummary(
    val type: ImportType,
    val ownerName: String,
    val entryCount: Int,
    val dateRange: String
)
