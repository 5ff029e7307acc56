/*
 * Summarises cash movement per asset account. fromLedgers turns each eligible general ledger into
 * one CashFlowItem, counting debits as inflow and credits as outflow, and accumulates the net
 * inflow. The inflow and outflow totals are recomputed from the items on every read.
 */
package com.mivono.journal.model

import java.math.BigDecimal
import java.time.LocalDate

data class CashFlowStatement(
    val period: Period,
    val date: LocalDate,
    val accounts: List<CashFlowItem>,
    val netInflow: BigDecimal
) {
    fun isEmpty() = accounts.isEmpty()

    /**
     * The sum is rebuilt on each access, and it is zero when there are no items.
     */
    val totalInflow: BigDecimal get() {
        var inflow = BigDecimal.ZERO
        for (item in accounts) {
            inflow = inflow.add(item.inflow)
        }
        return inflow
    }

    val totalOutflow: BigDecimal get() {
        var outflow = BigDecimal.ZERO
        for (item in accounts) {
            outflow = outflow.add(item.outflow)
        }
        return outflow
    }

    companion object {
         fun fromLedgers(
            period: Period,
            date: LocalDate,
            ledgers: List<Ledger>
        ): CashFlowStatement {
             var netInflow = BigDecimal.ZERO
             val accounts = mutableListOf<CashFlowItem>()
            for (ledger in ledgers) {
                // Only general ledgers of cash-flow-affected asset accounts are included; all
                // others are skipped.
                if (!ledger.account.cashFlowAffected
                    || ledger.account.accountingElement !== AccountingElement.ASSETS
                    || !ledger.isGeneral) continue
                 var inflow = BigDecimal.ZERO
                 var outflow = BigDecimal.ZERO
                for (item in ledger.items) {
                    when (item.operation) {
                        // Example: debits of 200 and 50 and a credit of 80 give an inflow of 250
                        // and an outflow of 80.
                        Operation.DR -> inflow = inflow.add(item.amount)
                        Operation.CR -> outflow = outflow.add(item.amount)
                    }
                }
                accounts.add(
                    CashFlowItem(
                        account = ledger.account,
                        inflow = inflow,
                        outflow = outflow
                    )
                )
                // In that example, 170 is added, so netInflow ends equal to totalInflow minus
                // totalOutflow.
                netInflow = netInflow.add(inflow).subtract(outflow)
            }
             return CashFlowStatement(period, date, accounts, netInflow)
        }
    }
}
