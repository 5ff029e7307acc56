/*
 * Sealed, so when-expressions over these deletion failures can be exhaustive.
 */
package com.mivono.journal.model

sealed class AccountDeleteException(message: String) : AppException(message) {
    class Required : AccountDeleteException("required")
    class InUse : AccountDeleteException("in-use")
}
