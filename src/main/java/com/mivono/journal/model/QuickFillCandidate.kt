/*
 * Pairs an account id with a primary flag and sort order. The Account itself is optional.
 */
package com.mivono.journal.model

data class QuickFillCandidate(
    val id: Long,
    val accountId: Long,
    val isPrimary: Boolean,
    val sortOrder: Int,
    val account: Account? = null
)
