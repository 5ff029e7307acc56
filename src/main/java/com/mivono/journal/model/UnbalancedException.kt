/*
 * An AppException subtype that only passes its message on to the parent.
 */
package com.mivono.journal.model

class UnbalancedException(message: String) : AppException(message)
