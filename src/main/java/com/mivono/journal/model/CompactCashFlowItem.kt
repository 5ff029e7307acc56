/*
 * Serializable per-account inflow and outflow amounts, both carried as strings.
 */
package com.mivono.journal.model

import kotlinx.serialization.Serializable

@Serializable
data class CompactCashFlowItem(
    val accountId: Long,
    val inflow: String,
    val outflow: String,
)
