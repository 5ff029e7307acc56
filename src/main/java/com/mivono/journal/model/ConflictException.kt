/*
 * Conflict error type that carries only a message, handed to AppException.
 */
package com.mivono.journal.model

class ConflictException(message: String) : AppException(message)
