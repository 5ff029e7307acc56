/*
 * Trims an account title and rejects it with require when it is empty or longer than 128
 * characters.
 */
@file:JvmName("AccountRequestsKt")

package com.mivono.journal.model

const val MAX_ACCOUNT_TITLE_LENGTH = 128
fun sanitizeAccountTitle(title: String) = title.trim().also { require(it.isNotEmpty()) { "Enter an account title." }; require(it.length <= MAX_ACCOUNT_TITLE_LENGTH) { "Account titles must be 128 characters or fewer." } }
