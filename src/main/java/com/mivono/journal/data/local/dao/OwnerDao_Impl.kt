/*
 * Reads and writes rows of the owner table for OwnerDao, mapping each OwnerEntity to its seven
 * columns and back. Every method hands __db to Room's performSuspending. Reads run read-only
 * without a transaction, and insert, update and delete run writable inside one. Writes go through
 * two adapters built once in init and then reused. Reads prepare a statement, look up column
 * indexes by name, step through the rows, map them, and close the statement in finally.
 */
package com.mivono.journal.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivono.journal.data.local.entity.OwnerEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class OwnerDao_Impl(
  __db: RoomDatabase,
) : OwnerDao {
  /**
   * Database handle that every method passes to performSuspending, which supplies the connection
   * each block runs on.
   */
  private val __db: RoomDatabase

  /**
   * Its statement lists all seven columns, so bind must fill slots 1 to 7 in that same order.
   */
  private val __insertAdapterOfOwnerEntity: EntityInsertAdapter<OwnerEntity>

  /**
   * Binds the same seven slots as the insert adapter, plus an eighth slot for the WHERE key.
   */
  private val __updateAdapterOfOwnerEntity: EntityDeleteOrUpdateAdapter<OwnerEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfOwnerEntity = object : EntityInsertAdapter<OwnerEntity>() {
      // OR ABORT means a constraint conflict, such as an id that already exists, stops the
      // statement with an error instead of replacing the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `owner` (`id`,`title`,`currency`,`start_of_week`,`balance_sheet_month`,`balance_sheet_day`,`minimum_accounting_cycle`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: OwnerEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpCurrency: String? = entity.currency
        // currency is the only nullable field, so only it needs a null branch; every other slot is
        // bound straight from a non-null value.
        if (_tmpCurrency == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCurrency)
        }
        // The Int fields are widened to Long because SQLiteStatement binds integers as 64-bit
        // values; reads narrow them back with toInt.
        statement.bindLong(4, entity.startOfWeek.toLong())
        statement.bindLong(5, entity.balanceSheetMonth.toLong())
        statement.bindLong(6, entity.balanceSheetDay.toLong())
        statement.bindLong(7, entity.minimumAccountingCycle.toLong())
      }
    }
    this.__updateAdapterOfOwnerEntity = object : EntityDeleteOrUpdateAdapter<OwnerEntity>() {
      // The row is matched on the entity's own id, and id is also written back unchanged. For an
      // owner with id "a", the statement sets id to "a" where id is "a". An id that matches no row
      // changes nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `owner` SET `id` = ?,`title` = ?,`currency` = ?,`start_of_week` = ?,`balance_sheet_month` = ?,`balance_sheet_day` = ?,`minimum_accounting_cycle` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: OwnerEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpCurrency: String? = entity.currency
        if (_tmpCurrency == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCurrency)
        }
        statement.bindLong(4, entity.startOfWeek.toLong())
        statement.bindLong(5, entity.balanceSheetMonth.toLong())
        statement.bindLong(6, entity.balanceSheetDay.toLong())
        statement.bindLong(7, entity.minimumAccountingCycle.toLong())
        statement.bindText(8, entity.id)
      }
    }
  }

  /**
   * The insert runs in a transaction, so an OR ABORT failure leaves the table as it was.
   */
  public override suspend fun insert(owner: OwnerEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfOwnerEntity.insert(_connection, owner)
  }

  /**
   * The changed-row count that handle returns is not passed on, so the call ends the same way
   * whether or not a row matched.
   */
  public override suspend fun update(owner: OwnerEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfOwnerEntity.handle(_connection, owner)
  }

  public override suspend fun listAll(): List<OwnerEntity> {
    // The owner table keeps no created_at column; rowid grows with each insert, so it gives
    // creation order.
    val _sql: String = "SELECT * FROM owner ORDER BY rowid"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are found by name, so the mapping does not depend on the column order that
        // SELECT * returns; a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfStartOfWeek: Int = getColumnIndexOrThrow(_stmt, "start_of_week")
        val _columnIndexOfBalanceSheetMonth: Int = getColumnIndexOrThrow(_stmt,
            "balance_sheet_month")
        val _columnIndexOfBalanceSheetDay: Int = getColumnIndexOrThrow(_stmt, "balance_sheet_day")
        val _columnIndexOfMinimumAccountingCycle: Int = getColumnIndexOrThrow(_stmt,
            "minimum_accounting_cycle")
        val _result: MutableList<OwnerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OwnerEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpStartOfWeek: Int
          // Stored integers come back as Long and are narrowed to the entity's Int fields. For
          // example, a start_of_week of 1 reads as 1L and becomes 1.
          _tmpStartOfWeek = _stmt.getLong(_columnIndexOfStartOfWeek).toInt()
          val _tmpBalanceSheetMonth: Int
          _tmpBalanceSheetMonth = _stmt.getLong(_columnIndexOfBalanceSheetMonth).toInt()
          val _tmpBalanceSheetDay: Int
          _tmpBalanceSheetDay = _stmt.getLong(_columnIndexOfBalanceSheetDay).toInt()
          val _tmpMinimumAccountingCycle: Int
          _tmpMinimumAccountingCycle = _stmt.getLong(_columnIndexOfMinimumAccountingCycle).toInt()
          _item = OwnerEntity(_tmpId,_tmpTitle,_tmpCurrency,_tmpStartOfWeek,_tmpBalanceSheetMonth,_tmpBalanceSheetDay,_tmpMinimumAccountingCycle)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only the first matching row is stepped and mapped; when no row has this id, the result is
   * null.
   */
  public override suspend fun `get`(id: String): OwnerEntity? {
    val _sql: String = "SELECT * FROM owner WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfStartOfWeek: Int = getColumnIndexOrThrow(_stmt, "start_of_week")
        val _columnIndexOfBalanceSheetMonth: Int = getColumnIndexOrThrow(_stmt,
            "balance_sheet_month")
        val _columnIndexOfBalanceSheetDay: Int = getColumnIndexOrThrow(_stmt, "balance_sheet_day")
        val _columnIndexOfMinimumAccountingCycle: Int = getColumnIndexOrThrow(_stmt,
            "minimum_accounting_cycle")
        val _result: OwnerEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpStartOfWeek: Int
          _tmpStartOfWeek = _stmt.getLong(_columnIndexOfStartOfWeek).toInt()
          val _tmpBalanceSheetMonth: Int
          _tmpBalanceSheetMonth = _stmt.getLong(_columnIndexOfBalanceSheetMonth).toInt()
          val _tmpBalanceSheetDay: Int
          _tmpBalanceSheetDay = _stmt.getLong(_columnIndexOfBalanceSheetDay).toInt()
          val _tmpMinimumAccountingCycle: Int
          _tmpMinimumAccountingCycle = _stmt.getLong(_columnIndexOfMinimumAccountingCycle).toInt()
          _result = OwnerEntity(_tmpId,_tmpTitle,_tmpCurrency,_tmpStartOfWeek,_tmpBalanceSheetMonth,_tmpBalanceSheetDay,_tmpMinimumAccountingCycle)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM owner"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) with no GROUP BY gives one row even on an empty table, so this returns 0 for no
        // owners and 3 after three inserts. The else branch yields 0 if no row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(id: String): Unit {
    val _sql: String = "DELETE FROM owner WHERE id = ?"
    // A single step runs the DELETE inside a transaction; an id that matches no row deletes
    // nothing and raises no error.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every owner column maps directly to text or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
