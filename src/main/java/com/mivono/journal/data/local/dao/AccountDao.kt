/*
 * Reads and writes account rows and adds parent links through insertParent; single-value lookups
 * return null when nothing matches, and updates and deletes touch only rows with the given id.
 */
package com.mivono.journal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mivono.journal.data.local.entity.AccountEntity
import com.mivono.journal.data.local.entity.AccountParentEntity

@Dao
interface AccountDao {
    @Query("SELECT * FROM account WHERE id = :id")
    suspend fun get(id: Long): AccountEntity?

    @Query("SELECT id FROM account WHERE title = :title")
    suspend fun findByTitle(title: String): Long?

    @Query("SELECT * FROM account")
    suspend fun listAll(): List<AccountEntity>

    @Query("SELECT * FROM account WHERE id IN (:ids)")
    suspend fun batchGet(ids: List<Long>): List<AccountEntity>

    /**
     * ABORT makes a conflicting insert throw instead of replacing the existing account; no row id
     * is returned.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun  insert(account: AccountEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertParent(parent: AccountParentEntity)

    /**
     * MAX over an empty table yields NULL, hence the nullable return.
     */
    @Query("SELECT MAX(id) FROM account")
    suspend fun lastId(): Long?

    @Query("DELETE FROM account WHERE id = :id")
    suspend fun delete(id: Long)

    /**
     * The flag is passed as an Int and written as given, with no range check.
     */
    @Query("UPDATE account SET is_favorite = :isFavorite WHERE id = :id")
    suspend fun setFavorite(id: Long, isFavorite: Int)

    @Query("UPDATE account SET title = :title WHERE id = :id")
    suspend fun updateTitle(id: Long, title: String)
}
