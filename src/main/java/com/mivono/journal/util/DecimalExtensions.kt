package com.mivono.journal.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max

/**
 * Format a BigDecimal with the device locale's currency number format,
 * but with the currency symbol removed from positive and negative values.
 *
 * @param maxFractionDigits Maximum number of decimal places (default 10)
 * @return Formatted string ready for display
 */
fun BigDecimal.formattedAsCurrency(maxFractionDigits: Int = 10): String {
   val locale = Locale.getDefault()
   val formatter = NumberFormat.getCurrencyInstance(locale) as DecimalFormat
   
   // Get the device's currency for this locale
   val currency = java.util.Currency.getInstance(locale)
   // Currency.getInstance throws IllegalArgumentException when the locale's country is not a
   // supported ISO 3166 code.
   formatter.currency = currency
   
   formatter.maximumFractionDigits = maxFractionDigits
   // A zero minimum drops trailing zeros: 12.50 formats as "12.5" and 3 as "3".
   formatter.minimumFractionDigits = 0
   // Drop the currency symbol; negatives only get a leading "-"
   formatter.positivePrefix = ""
   formatter.positiveSuffix = ""
   formatter.negativePrefix = "-"
   formatter.negativeSuffix = ""
   
   // Locale grouping still applies, so 1234.5 under an English US locale gives "1,234.5".
   return formatter.format(this)
}

/**
 * Format a BigDecimal as currency with a specific currency symbol/code.
 * Respects locale's currency symbol placement (prefix or suffix).
 *
 * @param currencyCode ISO 4217 currency code (e.g., "USD", "EUR", "GBP") or null to use locale default
 * @param maxFractionDigits Maximum number of decimal places (default 10)
 * @return Formatted string ready for display
 */
fun BigDecimal.formattedAsCurrencyWithSymbol(
   currencyCode: String? = null,
   maxFractionDigits: Int = 10
): String {
   val locale = Locale.getDefault()
   val formatter = NumberFormat.getCurrencyInstance(locale) as DecimalFormat
   
   // Set the specific currency if provided
   currencyCode?.let {
      try {
         formatter.currency = java.util.Currency.getInstance(it)
      } catch (e: IllegalArgumentException) {
         // Invalid currency code, use locale default
      }
   }
   
   // With the default of 10 digits, cents are not forced: USD 1.005 shows "$1.005", not "$1.01".
   formatter.maximumFractionDigits = maxFractionDigits
   formatter.minimumFractionDigits = 0
   // positivePrefix, positiveSuffix, negativePrefix, negativeSuffix are determined by locale
   
   return formatter.format(this)
}

/**
 * Get the number of decimal places needed for this BigDecimal.
 */
val BigDecimal.fractionDigits: Int
   get() = max(this.scale(), 0)

/**
 * Parse a BigDecimal from a database string value.
 *
 * @throws IllegalArgumentException if the string is not a valid decimal
 */
fun String.toBigDecimalFromDb(): BigDecimal =
   this.toBigDecimalOrNull()
      ?: throw IllegalArgumentException("Invalid decimal value: $this")
