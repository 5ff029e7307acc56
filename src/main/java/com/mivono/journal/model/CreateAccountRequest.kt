/*
 * Holds editable input for a new account and works out which flags its accounting element permits.
 * sanitize rewrites the title, forces temporary on for revenues and expenses, then clears every
 * flag the element disallows; sanitized does the same to a copy.
 */
package com.mivono.journal.model

data class CreateAccountRequest(
  var title: String,
  var accountingElement: AccountingElement,
  var contra: Boolean = false,
  var cashFlowAffected: Boolean = false,
  var temporary: Boolean = false,
  var isFavorite: Boolean = false,
) {
  val canBeContra: Boolean
    get() =
      accountingElement == AccountingElement.ASSETS ||
          accountingElement == AccountingElement.EQUITY

  val canBeCashFlowAffected: Boolean
    get() = accountingElement == AccountingElement.ASSETS

  val canBeTemporary: Boolean
    get() =
      accountingElement == AccountingElement.REVENUES ||
          accountingElement == AccountingElement.EXPENSES ||
          (accountingElement == AccountingElement.EQUITY && contra)

  val isTitleValid: Boolean
    get() = title.trim().let { it.isNotEmpty() && it.length <= 128 }

  val isTemporalitySettable: Boolean
    get() = accountingElement == AccountingElement.EQUITY && contra

  fun sanitize() {
    title = sanitizeAccountTitle(title)
    // This is set before the checks below, which keep it because canBeTemporary holds for these
    // elements.
    if (accountingElement == AccountingElement.REVENUES || accountingElement == AccountingElement.EXPENSES) {
      temporary = true
    }
    if (!canBeContra) contra = false
    if (!canBeCashFlowAffected) cashFlowAffected = false
    // For example, EQUITY with contra false has temporary cleared here.
    if (!canBeTemporary) temporary = false
  }

  fun sanitized(): CreateAccountRequest = copy().also { it.sanitize() }
}
