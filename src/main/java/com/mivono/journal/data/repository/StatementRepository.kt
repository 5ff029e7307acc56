/*
 * Rebuilds model lists from the compact JSON stored with statements. Each function decodes the
 * JSON list, swaps every account id for the Account in the given map, and parses the amount
 * strings as BigDecimal.
 */
package com.mivono.journal.data.repository

import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountBalance
import com.mivono.journal.model.CashFlowItem
import com.mivono.journal.model.CompactAccountBalance
import com.mivono.journal.model.CompactCashFlowItem
import com.mivono.journal.model.NotFoundException
import java.math.BigDecimal
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Any id missing from the map throws NotFoundException, so the whole call fails rather than
 * returning a partial list; an empty JSON array gives an empty list.
 */
internal fun hydrateAccountBalances(
    json: String, accounts: Map<Long, Account>
): List<AccountBalance> = Json.decodeFromString(ListSerializer(CompactAccountBalance.serializer()), json)
    .map { c -> AccountBalance(accounts[c.accountId] ?: throw NotFoundException("Account ${c.accountId} not found"), BigDecimal(c.balance)) }

internal fun hydrateCashFlowItems(
    json: String, accounts: Map<Long, Account>
): List<CashFlowItem> = Json.decodeFromString(ListSerializer(CompactCashFlowItem.serializer()), json)
    .map { c -> CashFlowItem(accounts[c.accountId] ?: throw NotFoundException("Account ${c.accountId} not found"), BigDecimal(c.inflow), BigDecimal(c.outflow)) }
