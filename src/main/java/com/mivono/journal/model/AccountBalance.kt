/*
 * Pairs an account with a BigDecimal balance, applying no sign or rounding.
 */
package com.mivono.journal.model

import java.math.BigDecimal

data class AccountBalance(val account: Account, val balance: BigDecimal)
