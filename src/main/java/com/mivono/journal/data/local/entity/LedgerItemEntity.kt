/*
 * Links a ledger to one entry item, optionally tagged with a period.
 */
package com.mivono.journal.data.local.entity

data class LedgerItemEntity(
    val id: Long = 0,
    val ledgerId: Long,
    val entryItemId: Long,
    val exclusivePeriod: Int? = null
)
