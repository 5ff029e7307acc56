/*
 * Serializable pairing of an account id with its balance held as text.
 */
package com.mivono.journal.model

import kotlinx.serialization.Serializable

@Serializable
data class CompactAccountBalance(
    val accountId: Long,
    val balance: String,
)
