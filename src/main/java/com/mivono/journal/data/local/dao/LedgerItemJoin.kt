/*
 * One row of the join read by getItemsForLedgers: the item's nullable exclusive period plus entry
 * item and entry fields.
 */
package com.mivono.journal.data.local.dao

import androidx.room.ColumnInfo

public data class LedgerItemJoin(
  @ColumnInfo(name = "exclusive_period")
  public val exclusivePeriod: Int?,
  public val id: Long,
  public val operation: Int,
  public val amount: String,
  public val date: Long,
  public val comment: String,
  @ColumnInfo(name = "is_closing")
  public val isClosing: Int,
)
