/*
 * Names an export type, an optional owner and a sort order, ascending by default.
 */
package com.mivono.journal.data.service

data class ExportRequest(
  val ownerId: String? = null,
  val type: ExportType,
  val descending: Boolean = false,
)
