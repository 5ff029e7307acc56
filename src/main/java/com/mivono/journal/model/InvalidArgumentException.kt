/*
 * An application exception type for invalid arguments that carries only a message.
 */
package com.mivono.journal.model

class InvalidArgumentException(message: String) : AppException(message)
