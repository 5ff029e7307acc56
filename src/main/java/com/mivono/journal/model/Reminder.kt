/*
 * Holds one reminder for a template: its enabled flag, start date, time, repeat mode and repeat
 * end.
 */
package com.mivono.journal.model

import java.time.LocalDate

data class Reminder(
    val id: Long,
    val templateId: Long,
    val enabled: Boolean,
    val startDate: LocalDate,
    val time: Long,
    val repeatMode: RepeatMode,
    val repeatEnd: RepeatEnd
)
