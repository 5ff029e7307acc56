/*
 * A closed set of owner-service errors, each with a fixed message, so a when over them can be
 * exhaustive.
 */
package com.mivono.journal.model

sealed class OwnersServiceException(message: String) : AppException(message) {
    class NoDefault : OwnersServiceException("No default owner found.")
    class Conflict : OwnersServiceException("This title already exists. Choose another.")
}
