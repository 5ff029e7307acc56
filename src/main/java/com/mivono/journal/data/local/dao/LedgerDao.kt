/*
 * Keeps per-account ledgers keyed by account_id, period and date, with opening, ending and
 * pre-closing balances passed and stored as strings. Ledger items are read back in batches grouped
 * by ledger_id. A ledger can be added with insertIgnore and its id then looked up with getId.
 * prior finds the nearest earlier ledger of the same account and period.
 */
package com.mivono.journal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.mivono.journal.data.local.entity.LedgerEntity
import com.mivono.journal.data.local.entity.LedgerItemEntity

@Dao
interface LedgerDao {
    /** 取某账户、某周期、某日期对应的账本。 */
    @Query(
        "SELECT * FROM ledger " +
            "WHERE account_id = :accountId AND period = :period AND date = :date",
    )
    /**
     * Returns null unless a ledger has exactly this account, period and date; no nearby date is
     * matched.
     */
    suspend fun get(
        accountId: Long,
        period: Int,
        date: Long,
    ): LedgerEntity?

    @Query("UPDATE ledger SET opening_balance = :openingBalance, ending_balance = :endingBalance, balance_before_closing = :balanceBeforeClosing WHERE id = :id")
    suspend fun updateBalances(
        id: Long,
        openingBalance: String,
        endingBalance: String,
        balanceBeforeClosing: String,
    )

    /** 插入账本，已存在时忽略。 */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(ledger: LedgerEntity): Long

    /**
     * insertIgnore returns -1 when its insert is ignored, so this lookup is how the id of an
     * already existing ledger is obtained.
     */
    @Query("SELECT id FROM ledger WHERE account_id = :accountId AND period = :period AND date = :date")
    suspend fun getId(
        accountId: Long,
        period: Int,
        date: Long,
    ): Long?

    /** 上一期账本。 */
    @Query(
        "SELECT * FROM ledger WHERE account_id = :accountId AND period = :period AND date < :date " +
            "ORDER BY date DESC LIMIT 1",
    )
    /**
     * Picks the latest date strictly before the given one: with ledgers dated 100, 200 and 300,
     * date 300 yields the 200 ledger and date 100 yields null.
     */
    suspend fun prior(
        accountId: Long,
        period: Int,
        date: Long,
    ): LedgerEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertItem(item: LedgerItemEntity)

    @RawQuery
    suspend fun listRaw(query: SupportSQLiteQuery): List<LedgerEntity>

    /** 批量取多个账本的 ledger items */
    @Query("SELECT * FROM ledger_item WHERE ledger_id IN (:ledgerIds) ORDER BY ledger_id, id")
    suspend fun getItemsForLedgers(ledgerIds: List<Long>): List<LedgerItemJoin>

    @Query("SELECT COUNT(*) FROM ledger WHERE account_id = :accountId")
    suspend fun countByAccount(accountId: Long): Int
}
