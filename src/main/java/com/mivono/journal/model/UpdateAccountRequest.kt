package com.mivono.journal.model

data class UpdateAccountRequest(
    val id: Long,
    var title: String,
) {
  /**
   * Checks the trimmed title: 1 to 128 characters, so whitespace-only titles fail.
   */
  val isTitleValid
    get() = title.trim().run { isNotEmpty() && length <= 128 }

  /** Modifies this instance to be sane. */
  fun sanitize() {
    title = sanitizeAccountTitle(title)
  }

  /** Returns a new instance that is sane. */
  fun sanitized(): UpdateAccountRequest = copy().apply { sanitize() }
}
