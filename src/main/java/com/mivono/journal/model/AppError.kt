/*
 * Wraps a throwable, taking its localized message, then its message, then fixed text.
 */
package com.mivono.journal.model

class AppError(val cause: Throwable) {
    val message get() = cause.localizedMessage ?: cause.message ?: "An unexpected error occurred."
}
