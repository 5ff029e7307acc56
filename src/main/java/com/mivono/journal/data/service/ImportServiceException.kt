/*
 * Defines import failures as AppException subclasses with user-facing messages; MissingFile and
 * OwnerNameExists also keep the file or owner name, and ParseError passes its message through
 * unchanged.
 */
package com.mivono.journal.data.service

import com.mivono.journal.model.AppException

/**
 * Sealed, so a when over import failures needs no else branch.
 */
sealed class ImportServiceException(message: String) : AppException(message) {
    class InvalidFolder : ImportServiceException("The selected folder is not a Journal export.")
    class PeriodicNotSupported : ImportServiceException("Periodic exports cannot be imported. Select a snapshot folder.")
    class MissingFile(val fileName: String) : ImportServiceException("$fileName is missing.")
    class OwnerNameExists(val name: String) : ImportServiceException("An owner named '$name' already exists.")
    class ParseError(message: String) : ImportServiceException(message)
}
