/*
 * An AppException subtype that carries only a message.
 */
package com.mivono.journal.model

class NotFoundException(message: String) : AppException(message)
