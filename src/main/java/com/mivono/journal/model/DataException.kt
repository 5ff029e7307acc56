/*
 * Groups data-layer failures as AppException subtypes. Conflict and NegativeOrZero carry fixed
 * messages, while Unexpected and NoRows take an optional message that defaults to empty.
 */
package com.mivono.journal.model

sealed class DataException(message: String) : AppException(message) {

    class Conflict : DataException(message =
        "A data conflict occurred. Check for duplicates.")

    class Unexpected(message: String = "") : DataException(message = message)

    class NoRows(message: String = "") : DataException(message = message)

    class NegativeOrZero : DataException(message =
        "Only positive values are allowed.")
}
