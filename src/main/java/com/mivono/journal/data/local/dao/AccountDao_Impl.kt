/*
 * Reads and writes the account and account_parent tables through prepared SQLite statements. Every
 * method hands its work to Room's performSuspending, passing true as the read-only flag for
 * queries and true as the transaction flag for inserts, updates and deletes. Query methods prepare
 * a statement, bind arguments from index 1, step through rows, map columns by name and close the
 * statement in a finally block, so it is closed even when mapping throws. The two insert adapters
 * are built once in init and reused by insert and insertParent.
 */
package com.mivono.journal.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivono.journal.data.local.entity.AccountEntity
import com.mivono.journal.data.local.entity.AccountParentEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class AccountDao_Impl(
  __db: RoomDatabase,
) : AccountDao {
  /**
   * The database that every performSuspending call in this class runs against.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfAccountEntity: EntityInsertAdapter<AccountEntity>

  private val __insertAdapterOfAccountParentEntity: EntityInsertAdapter<AccountParentEntity>
  /**
   * Runs once per instance, so both adapters and their SQL text are shared by every insert.
   */
  init {
    this.__db = __db
    // The account id is not generated: the caller picks it, so it is bound as given.
    this.__insertAdapterOfAccountEntity = object : EntityInsertAdapter<AccountEntity>() {
      // INSERT OR ABORT: a row whose id already exists fails with a constraint error and the
      // statement's changes are rolled back.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `account` (`id`,`title`,`path`,`accounting_element`,`is_contra`,`is_cash_flow_affected`,`is_temporary`,`is_favorite`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AccountEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.path)
        // accountingElement and the four flag columns are Ints widened to Long; binding positions
        // 1 to 8 must match the column list above.
        statement.bindLong(4, entity.accountingElement.toLong())
        statement.bindLong(5, entity.isContra.toLong())
        statement.bindLong(6, entity.isCashFlowAffected.toLong())
        statement.bindLong(7, entity.isTemporary.toLong())
        statement.bindLong(8, entity.isFavorite.toLong())
      }
    }
    // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a fresh rowid.
    this.__insertAdapterOfAccountParentEntity = object : EntityInsertAdapter<AccountParentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `account_parent` (`id`,`account_id`,`parent_account_id`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AccountParentEntity) {
        // An id of 0 becomes a new rowid; any other id is kept, so a duplicate aborts the insert.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.accountId)
        statement.bindLong(3, entity.parentAccountId)
      }
    }
  }

  /**
   * Returns nothing, so a caller needing the stored id must already hold it, as the id is chosen
   * before the call.
   */
  public override suspend fun insert(account: AccountEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAccountEntity.insert(_connection, account)
  }

  /**
   * Links an account to a parent account by their ids; the new link's rowid is discarded.
   */
  public override suspend fun insertParent(parent: AccountParentEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAccountParentEntity.insert(_connection, parent)
  }

  /**
   * Looks up the column positions in SELECT * by name and throws if any is missing, then steps
   * once: a matching row becomes an AccountEntity and no match gives null.
   */
  public override suspend fun `get`(id: Long): AccountEntity? {
    val _sql: String = "SELECT * FROM account WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Positions are found by name, so the mapping holds whatever order the table's columns
        // have.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfAccountingElement: Int = getColumnIndexOrThrow(_stmt,
            "accounting_element")
        val _columnIndexOfIsContra: Int = getColumnIndexOrThrow(_stmt, "is_contra")
        val _columnIndexOfIsCashFlowAffected: Int = getColumnIndexOrThrow(_stmt,
            "is_cash_flow_affected")
        val _columnIndexOfIsTemporary: Int = getColumnIndexOrThrow(_stmt, "is_temporary")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _result: AccountEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpAccountingElement: Int
          // toInt keeps only the low 32 bits, so a stored value outside the Int range would come
          // back changed.
          _tmpAccountingElement = _stmt.getLong(_columnIndexOfAccountingElement).toInt()
          val _tmpIsContra: Int
          _tmpIsContra = _stmt.getLong(_columnIndexOfIsContra).toInt()
          val _tmpIsCashFlowAffected: Int
          _tmpIsCashFlowAffected = _stmt.getLong(_columnIndexOfIsCashFlowAffected).toInt()
          val _tmpIsTemporary: Int
          _tmpIsTemporary = _stmt.getLong(_columnIndexOfIsTemporary).toInt()
          val _tmpIsFavorite: Int
          _tmpIsFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _result = AccountEntity(_tmpId,_tmpTitle,_tmpPath,_tmpAccountingElement,_tmpIsContra,_tmpIsCashFlowAffected,_tmpIsTemporary,_tmpIsFavorite)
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
   * Returns the id of the first row whose title matches exactly; with several equal titles, which
   * one comes first is up to SQLite, as the query has no ORDER BY.
   */
  public override suspend fun findByTitle(title: String): Long? {
    val _sql: String = "SELECT id FROM account WHERE title = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Text is compared by SQLite's default rules, which for = are case-sensitive unless the
        // column declares another collation.
        _stmt.bindText(_argIndex, title)
        val _result: Long?
        if (_stmt.step()) {
          // Guards against a NULL id, which getLong would otherwise read as 0.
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
   * Maps every row in the order SQLite returns them; an empty table gives an empty list.
   */
  public override suspend fun listAll(): List<AccountEntity> {
    val _sql: String = "SELECT * FROM account"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfAccountingElement: Int = getColumnIndexOrThrow(_stmt,
            "accounting_element")
        val _columnIndexOfIsContra: Int = getColumnIndexOrThrow(_stmt, "is_contra")
        val _columnIndexOfIsCashFlowAffected: Int = getColumnIndexOrThrow(_stmt,
            "is_cash_flow_affected")
        val _columnIndexOfIsTemporary: Int = getColumnIndexOrThrow(_stmt, "is_temporary")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _result: MutableList<AccountEntity> = mutableListOf()
        // step returns false after the last row, ending the loop.
        while (_stmt.step()) {
          val _item: AccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpAccountingElement: Int
          _tmpAccountingElement = _stmt.getLong(_columnIndexOfAccountingElement).toInt()
          val _tmpIsContra: Int
          _tmpIsContra = _stmt.getLong(_columnIndexOfIsContra).toInt()
          val _tmpIsCashFlowAffected: Int
          _tmpIsCashFlowAffected = _stmt.getLong(_columnIndexOfIsCashFlowAffected).toInt()
          val _tmpIsTemporary: Int
          _tmpIsTemporary = _stmt.getLong(_columnIndexOfIsTemporary).toInt()
          val _tmpIsFavorite: Int
          _tmpIsFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item = AccountEntity(_tmpId,_tmpTitle,_tmpPath,_tmpAccountingElement,_tmpIsContra,_tmpIsCashFlowAffected,_tmpIsTemporary,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds one placeholder per id, for example ids [3, 5, 9] gives IN (?,?,?) bound at positions 1
   * to 3. Each matching row comes back once even if its id is repeated, in SQLite's order rather
   * than the order of ids, and ids with no row are skipped.
   */
  public override suspend fun batchGet(ids: List<Long>): List<AccountEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM account WHERE id IN (")
    val _inputSize: Int = ids.size
    // With an empty list no placeholder is written, and SQLite accepts the empty IN () and matches
    // no rows.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Positions run from 1 in step with the placeholders, so the number bound equals
        // _inputSize.
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfAccountingElement: Int = getColumnIndexOrThrow(_stmt,
            "accounting_element")
        val _columnIndexOfIsContra: Int = getColumnIndexOrThrow(_stmt, "is_contra")
        val _columnIndexOfIsCashFlowAffected: Int = getColumnIndexOrThrow(_stmt,
            "is_cash_flow_affected")
        val _columnIndexOfIsTemporary: Int = getColumnIndexOrThrow(_stmt, "is_temporary")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _result: MutableList<AccountEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: AccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpAccountingElement: Int
          _tmpAccountingElement = _stmt.getLong(_columnIndexOfAccountingElement).toInt()
          val _tmpIsContra: Int
          _tmpIsContra = _stmt.getLong(_columnIndexOfIsContra).toInt()
          val _tmpIsCashFlowAffected: Int
          _tmpIsCashFlowAffected = _stmt.getLong(_columnIndexOfIsCashFlowAffected).toInt()
          val _tmpIsTemporary: Int
          _tmpIsTemporary = _stmt.getLong(_columnIndexOfIsTemporary).toInt()
          val _tmpIsFavorite: Int
          _tmpIsFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item_1 = AccountEntity(_tmpId,_tmpTitle,_tmpPath,_tmpAccountingElement,_tmpIsContra,_tmpIsCashFlowAffected,_tmpIsTemporary,_tmpIsFavorite)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the largest id now in the table, or null when it is empty.
   */
  public override suspend fun lastId(): Long? {
    val _sql: String = "SELECT MAX(id) FROM account"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        // MAX over an empty table yields one row holding NULL.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          // Fallback for a statement that yields no row at all.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An id with no row deletes nothing and raises no error.
   */
  public override suspend fun delete(id: Long): Unit {
    val _sql: String = "DELETE FROM account WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // A single step runs the DELETE; the statement returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * isFavorite is stored as given with no check on its value; an unknown id updates no row.
   */
  public override suspend fun setFavorite(id: Long, isFavorite: Int): Unit {
    val _sql: String = "UPDATE account SET is_favorite = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Arguments bind in SQL order: the new value at 1, the id at 2.
        _stmt.bindLong(_argIndex, isFavorite.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Replaces the title of one account; an unknown id changes nothing.
   */
  public override suspend fun updateTitle(id: Long, title: String): Unit {
    val _sql: String = "UPDATE account SET title = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, title)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed, as every column maps straight to Long, Int or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
