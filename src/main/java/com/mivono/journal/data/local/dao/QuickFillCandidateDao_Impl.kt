/*
 * Keeps an ordered list of quick-fill candidates, each pointing at an account, in the
 * quick_fill_candidate table. Reads come back sorted by sort_order, and writes change one row's
 * order, remove a row or move the primary mark. Marking a new primary needs two calls in order,
 * clearPrimary then setPrimary, because setPrimary leaves every other row's is_primary untouched;
 * the two calls run as separate performSuspending writes.
 */
package com.mivono.journal.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivono.journal.data.local.entity.QuickFillCandidateEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class QuickFillCandidateDao_Impl(
  __db: RoomDatabase,
) : QuickFillCandidateDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfQuickFillCandidateEntity:
      EntityInsertAdapter<QuickFillCandidateEntity>
  init {
    // Builds the single insert adapter once per DAO.
    this.__db = __db
    // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a fresh rowid.
    this.__insertAdapterOfQuickFillCandidateEntity = object :
        EntityInsertAdapter<QuickFillCandidateEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `quick_fill_candidate` (`id`,`account_id`,`is_primary`,`sort_order`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuickFillCandidateEntity) {
        // An id of 0 becomes a new rowid; any other id is kept and a duplicate aborts the insert.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.accountId)
        // is_primary and sort_order are Ints widened to Long, bound in column order.
        statement.bindLong(3, entity.isPrimary.toLong())
        statement.bindLong(4, entity.sortOrder.toLong())
      }
    }
  }

  /**
   * Returns the rowid of the new row, the id that delete, updateSortOrder and setPrimary take.
   */
  public override suspend fun insert(candidate: QuickFillCandidateEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfQuickFillCandidateEntity.insertAndReturnId(_connection,
        candidate)
    _result
  }

  /**
   * Runs the same SQL as listSorted, so both return the same list; rows with equal sort_order come
   * back in SQLite's order.
   */
  public override suspend fun listAll(): List<QuickFillCandidateEntity> {
    val _sql: String = "SELECT * FROM quick_fill_candidate ORDER BY sort_order ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsPrimary: Int = getColumnIndexOrThrow(_stmt, "is_primary")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
        val _result: MutableList<QuickFillCandidateEntity> = mutableListOf()
        // Each row becomes one entity, read at column positions found by name.
        while (_stmt.step()) {
          val _item: QuickFillCandidateEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsPrimary: Int
          _tmpIsPrimary = _stmt.getLong(_columnIndexOfIsPrimary).toInt()
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          // Constructor order: id, account_id, is_primary, sort_order.
          _item = QuickFillCandidateEntity(_tmpId,_tmpAccountId,_tmpIsPrimary,_tmpSortOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Ascending sort_order, for example orders 2, 0, 1 come back as 0, 1, 2; an empty table gives an
   * empty list.
   */
  public override suspend fun listSorted(): List<QuickFillCandidateEntity> {
    val _sql: String = "SELECT * FROM quick_fill_candidate ORDER BY sort_order ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfIsPrimary: Int = getColumnIndexOrThrow(_stmt, "is_primary")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
        val _result: MutableList<QuickFillCandidateEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuickFillCandidateEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpIsPrimary: Int
          _tmpIsPrimary = _stmt.getLong(_columnIndexOfIsPrimary).toInt()
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item = QuickFillCandidateEntity(_tmpId,_tmpAccountId,_tmpIsPrimary,_tmpSortOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes one candidate; the other rows keep their sort_order, so a gap such as 0, 2 can remain.
   */
  public override suspend fun delete(id: Long): Unit {
    val _sql: String = "DELETE FROM quick_fill_candidate WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets one row's order without shifting others, so two rows can end up with the same value.
   */
  public override suspend fun updateSortOrder(id: Long, sortOrder: Int): Unit {
    val _sql: String = "UPDATE quick_fill_candidate SET sort_order = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sortOrder.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Number of candidates pointing at the account, 0 when none; COUNT always yields a row.
   */
  public override suspend fun countByAccountId(accountId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM quick_fill_candidate WHERE account_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, accountId)
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unmarks every row, as there is no WHERE clause; on its own it leaves no primary.
   */
  public override suspend fun clearPrimary(): Unit {
    val _sql: String = "UPDATE quick_fill_candidate SET is_primary = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the UPDATE; it returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Marks only the row with this id; without a prior clearPrimary an earlier primary stays marked
   * too. An unknown id changes nothing.
   */
  public override suspend fun setPrimary(id: Long): Unit {
    val _sql: String = "UPDATE quick_fill_candidate SET is_primary = 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed; every column is a Long or Int.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
