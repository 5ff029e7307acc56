package com.mivono.journal.model

import kotlinx.serialization.Serializable

/** A repeat mode: one of the predefined intervals, or a custom rule. */
@Serializable(with = RepeatModeSerializer::class)
sealed class RepeatMode {
    /**
     * Each case holds just one interval; RepeatModeSerializer picks the wire form.
     */
    data class Predefined(val interval: PredefinedInterval) : RepeatMode()
    data class Custom(val interval: CustomInterval) : RepeatMode()
}
