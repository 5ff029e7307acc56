/*
 * Stores journal entries and their item lines, which point back to an entry through entry_id.
 * Entries are read through listRaw, whose SQL the caller builds and which must select entry
 * columns, or by id. Items are fetched per entry or in one batch ordered by entry_id.
 * countByAccount counts distinct entry_id values, so an entry with two items on the same account
 * counts once.
 */
package com.mivono.journal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.mivono.journal.data.local.entity.EntryEntity
import com.mivono.journal.data.local.entity.EntryItemEntity

@Dao
interface EntryDao {
    /** Raw list — 调用方构造动态 SQL。 */
    @RawQuery
    suspend fun listRaw(query: SupportSQLiteQuery): List<EntryEntity>

    /**
     * Returns the new row id, which the entry_id of its items can carry; ABORT makes a conflicting
     * row throw.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entry: EntryEntity): Long

    /**
     * Same conflict rule as insert; the returned value is the item's own row id, not its entry's.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertItem(item: EntryItemEntity): Long

    /** 流水总数 */
    @Query("SELECT COUNT(*) FROM entry")
    suspend fun count(): Int

    /** 某账户下流水数 */
    @Query("SELECT COUNT(DISTINCT entry_id) FROM entry_item WHERE account_id = :accountId")
    suspend fun countByAccount(accountId: Long): Int

    @Query("SELECT * FROM entry WHERE id = :id")
    suspend fun get(id: Long): EntryEntity?

    /** 某流水的所有科目行 */
    @Query("SELECT * FROM entry_item WHERE entry_id = :entryId")
    suspend fun getItems(entryId: Long): List<EntryItemEntity>

    /** 根据 item.id 反查所属 entry_id */
    @Query("SELECT entry_id FROM entry_item WHERE id = :entryItemId")
    suspend fun getEntryIdByItemId(entryItemId: Long): Long?

    /** 批量取多条流水的科目行 */
    @Query("SELECT * FROM entry_item WHERE entry_id IN (:entryIds) ORDER BY entry_id")
    suspend fun getItemsForEntries(entryIds: List<Long>): List<EntryItemEntity>

    /** 最早流水日期 */
    @Query("SELECT MIN(exchanged_date) FROM entry")
    suspend fun dateOfFirst(): Long?

    /** 最新流水日期 */
    @Query("SELECT MAX(exchanged_date) FROM entry")
    suspend fun latestDate(): Long?
}
