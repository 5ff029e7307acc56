/*
 * Declares suspend access to the owner table: insert aborts on a conflicting row, update matches
 * by primary key, and listAll returns owners oldest created_at first.
 */
package com.mivono.journal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mivono.journal.data.local.entity.OwnerEntity

@Dao
public interface OwnerDao {
  @Insert(onConflict = OnConflictStrategy.ABORT)
  public suspend fun insert(owner: OwnerEntity)

  @Update
  public suspend fun update(owner: OwnerEntity)

  @Query(value = "SELECT * FROM owner WHERE id = :id")
  public suspend fun `get`(id: String): OwnerEntity?

  @Query(value = "SELECT * FROM owner ORDER BY created_at ASC")
  public suspend fun listAll(): List<OwnerEntity>

  /**
   * Deleting an id that has no row changes nothing and throws nothing.
   */
  @Query(value = "DELETE FROM owner WHERE id = :id")
  public suspend fun delete(id: String): Unit

  @Query(value = "SELECT COUNT(*) FROM owner")
  public suspend fun count(): Int
}
