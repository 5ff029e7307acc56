/*
 * Open base exception carrying a message, extended by AccountDeleteException.
 */
package com.mivono.journal.model

open class AppException(message: String) : Exception(message)
