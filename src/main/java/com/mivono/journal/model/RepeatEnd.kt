package com.mivono.journal.model

import java.time.LocalDate
import kotlinx.serialization.Serializable

/** When a repeating reminder stops. Stored as JSON in the form
 *  `{"never":true}` / `{"onDate":<seconds since 2001-01-01>}`. */
@Serializable(with = RepeatEndSerializer::class)
sealed class RepeatEnd {
    /** Never ends. */
    data object Never : RepeatEnd()

    /** Ends on the given date. */
    data class OnDate(val date: LocalDate) : RepeatEnd()
}
