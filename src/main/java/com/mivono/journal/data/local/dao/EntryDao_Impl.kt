/*
 * Stores journal entries and their items in the entry and entry_item tables and reads them back by
 * id, by entry, by account or through a caller-built query. Inserts return the new rowid, so an
 * entry can be inserted first and its id then passed as entry_id to insertItem; each insert runs
 * in its own performSuspending call. Amounts are kept as text and go in and out through bindText
 * and getText without any numeric conversion. Aggregate queries give null or 0 for an empty table.
 */
package com.mivono.journal.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.mivono.journal.data.local.entity.EntryEntity
import com.mivono.journal.data.local.entity.EntryItemEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class EntryDao_Impl(
  __db: RoomDatabase,
) : EntryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfEntryEntity: EntityInsertAdapter<EntryEntity>

  private val __insertAdapterOfEntryItemEntity: EntityInsertAdapter<EntryItemEntity>
  /**
   * Builds both insert adapters once for the life of this DAO.
   */
  init {
    this.__db = __db
    // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a fresh rowid.
    this.__insertAdapterOfEntryEntity = object : EntityInsertAdapter<EntryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `entry` (`id`,`date`,`comment`,`is_closing`,`exclusive_period`,`amount`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntryEntity) {
        // An id of 0 lets SQLite pick the rowid; a nonzero id is kept and aborts on a clash.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.date)
        statement.bindText(3, entity.comment)
        statement.bindLong(4, entity.isClosing.toLong())
        // exclusive_period is nullable: null binds SQL NULL, otherwise the Int is widened to Long.
        val _tmpExclusivePeriod: Int? = entity.exclusivePeriod
        if (_tmpExclusivePeriod == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpExclusivePeriod.toLong())
        }
        // amount binds as text, so its exact written form is stored as is.
        statement.bindText(6, entity.amount)
      }
    }
    this.__insertAdapterOfEntryItemEntity = object : EntityInsertAdapter<EntryItemEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `entry_item` (`id`,`entry_id`,`operation`,`account_id`,`amount`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EntryItemEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.entryId)
        // operation is an Int widened to Long.
        statement.bindLong(3, entity.operation.toLong())
        statement.bindLong(4, entity.accountId)
        statement.bindText(5, entity.amount)
      }
    }
  }

  /**
   * insertAndReturnId returns the rowid of the new row, for example 42 when SQLite assigns 42 to
   * an entry inserted with id 0.
   */
  public override suspend fun insert(entry: EntryEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfEntryEntity.insertAndReturnId(_connection, entry)
    _result
  }

  /**
   * Same as insert for one item; entryId is bound as given, with no check here that the entry
   * exists.
   */
  public override suspend fun insertItem(item: EntryItemEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfEntryItemEntity.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * The caller supplies any SELECT on entry. Rows are mapped by column name, so the query may
   * list the columns in any order.
   */
  public override suspend fun listRaw(query: SupportSQLiteQuery): List<EntryEntity> {
    // copyFrom reads the caller's SQL and bound arguments into Room's own query, whose SQL text is
    // then prepared like any other.
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's arguments to the statement before the first step, which needs them.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<EntryEntity> = mutableListOf()
        while (_stmt.step()) {
          // Column positions are looked up again for each row.
          val _item: EntryEntity = convertEntryEntity(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(*) always yields one row, so the 0 branch is only a fallback; toInt keeps the low 32
   * bits of the count.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM entry"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
   * DISTINCT counts each entry once, for example an entry with two items on account 10 adds 1, not
   * 2, to countByAccount(10); an account with no items gives 0.
   */
  public override suspend fun countByAccount(accountId: Long): Int {
    val _sql: String = "SELECT COUNT(DISTINCT entry_id) FROM entry_item WHERE account_id = ?"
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
   * Maps columns by name from SELECT *, steps once and returns null when no entry has the id.
   */
  public override suspend fun `get`(id: Long): EntryEntity? {
    val _sql: String = "SELECT * FROM entry WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // getColumnIndexOrThrow makes get fail at once if the table lacks a column, unlike the
        // raw-query mapper below.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfIsClosing: Int = getColumnIndexOrThrow(_stmt, "is_closing")
        val _columnIndexOfExclusivePeriod: Int = getColumnIndexOrThrow(_stmt, "exclusive_period")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        // Only the first row is read; any further match is ignored.
        val _result: EntryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          val _tmpIsClosing: Int
          _tmpIsClosing = _stmt.getLong(_columnIndexOfIsClosing).toInt()
          val _tmpExclusivePeriod: Int?
          if (_stmt.isNull(_columnIndexOfExclusivePeriod)) {
            _tmpExclusivePeriod = null
          } else {
            _tmpExclusivePeriod = _stmt.getLong(_columnIndexOfExclusivePeriod).toInt()
          }
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          // Argument order follows the EntryEntity constructor: id, date, comment, is_closing,
          // exclusive_period, amount.
          _result = EntryEntity(_tmpId,_tmpDate,_tmpComment,_tmpIsClosing,_tmpExclusivePeriod,_tmpAmount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Items of one entry in SQLite's order, as the query has no ORDER BY; no match gives an empty
   * list.
   */
  public override suspend fun getItems(entryId: Long): List<EntryItemEntity> {
    val _sql: String = "SELECT * FROM entry_item WHERE entry_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, entryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entry_id")
        val _columnIndexOfOperation: Int = getColumnIndexOrThrow(_stmt, "operation")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _result: MutableList<EntryItemEntity> = mutableListOf()
        // Each row becomes one EntryItemEntity; the loop ends when step returns false.
        while (_stmt.step()) {
          val _item: EntryItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpEntryId: Long
          _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId)
          val _tmpOperation: Int
          _tmpOperation = _stmt.getLong(_columnIndexOfOperation).toInt()
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          _item = EntryItemEntity(_tmpId,_tmpEntryId,_tmpOperation,_tmpAccountId,_tmpAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Null both when no item has this id and when its entry_id is NULL.
   */
  public override suspend fun getEntryIdByItemId(entryItemId: Long): Long? {
    val _sql: String = "SELECT entry_id FROM entry_item WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, entryItemId)
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Placeholders follow the same pattern as a single IN list: entryIds [8, 2] gives IN (?,?) and,
   * with ORDER BY entry_id, the items of entry 2 come before those of entry 8. The order among
   * items of one entry is left to SQLite, and an empty list gives an empty result.
   */
  public override suspend fun getItemsForEntries(entryIds: List<Long>): List<EntryItemEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM entry_item WHERE entry_id IN (")
    val _inputSize: Int = entryIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY entry_id")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding positions run from 1 alongside the placeholders.
        for (_item: Long in entryIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entry_id")
        val _columnIndexOfOperation: Int = getColumnIndexOrThrow(_stmt, "operation")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _result: MutableList<EntryItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: EntryItemEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpEntryId: Long
          _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId)
          val _tmpOperation: Int
          _tmpOperation = _stmt.getLong(_columnIndexOfOperation).toInt()
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfAmount)
          _item_1 = EntryItemEntity(_tmpId,_tmpEntryId,_tmpOperation,_tmpAccountId,_tmpAmount)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The entry table stores its date in `date`; MIN over an empty table yields NULL.
   */
  public override suspend fun dateOfFirst(): Long? {
    val _sql: String = "SELECT MIN(date) FROM entry"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Newest date by the same rule: MAX over an empty table yields NULL and becomes null.
   */
  public override suspend fun latestDate(): Long? {
    val _sql: String = "SELECT MAX(date) FROM entry"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps one row of a caller-supplied query. A missing id or number column becomes 0 and a
   * missing exclusive_period becomes null, while a missing text column throws.
   */
  private fun convertEntryEntity(_stmt: SQLiteStatement): EntryEntity {
    // getColumnIndex returns -1 for a column the query did not select, rather than throwing.
    val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
    val _columnIndexOfDate: Int = getColumnIndex(_stmt, "date")
    val _columnIndexOfComment: Int = getColumnIndex(_stmt, "comment")
    val _columnIndexOfIsClosing: Int = getColumnIndex(_stmt, "is_closing")
    val _columnIndexOfExclusivePeriod: Int = getColumnIndex(_stmt, "exclusive_period")
    val _columnIndexOfAmount: Int = getColumnIndex(_stmt, "amount")
    val _tmpId: Long
    // For example SELECT comment, amount FROM entry gives each row id 0, date 0, is_closing 0 and
    // a null exclusive_period.
    if (_columnIndexOfId == -1) {
      _tmpId = 0L
    } else {
      _tmpId = _stmt.getLong(_columnIndexOfId)
    }
    val _tmpDate: Long
    if (_columnIndexOfDate == -1) {
      _tmpDate = 0L
    } else {
      _tmpDate = _stmt.getLong(_columnIndexOfDate)
    }
    val _tmpComment: String
    if (_columnIndexOfComment == -1) {
      // error throws IllegalStateException, which ends listRaw; its finally block still closes the
      // statement.
      error("Missing column 'comment' for a NON-NULL value, column not found in result.")
    } else {
      _tmpComment = _stmt.getText(_columnIndexOfComment)
    }
    val _tmpIsClosing: Int
    if (_columnIndexOfIsClosing == -1) {
      _tmpIsClosing = 0
    } else {
      _tmpIsClosing = _stmt.getLong(_columnIndexOfIsClosing).toInt()
    }
    val _tmpExclusivePeriod: Int?
    if (_columnIndexOfExclusivePeriod == -1) {
      _tmpExclusivePeriod = null
    } else {
      // A selected but NULL exclusive_period also maps to null.
      if (_stmt.isNull(_columnIndexOfExclusivePeriod)) {
        _tmpExclusivePeriod = null
      } else {
        _tmpExclusivePeriod = _stmt.getLong(_columnIndexOfExclusivePeriod).toInt()
      }
    }
    val _tmpAmount: String
    if (_columnIndexOfAmount == -1) {
      error("Missing column 'amount' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAmount = _stmt.getText(_columnIndexOfAmount)
    }
    // Constructor order matches get, so a raw query and get build the same entity from the same
    // row.
    return EntryEntity(_tmpId,_tmpDate,_tmpComment,_tmpIsClosing,_tmpExclusivePeriod,_tmpAmount)
  }

  /**
   * No type converters are needed; every column is Long, Int, nullable Int or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
