/*
 * Implements LedgerDao on a RoomDatabase: two insert adapters write ledger and ledger_item rows,
 * fixed SQL reads ledgers by account, period and date, and one join pulls the entry items attached
 * to a set of ledgers. Each DAO method runs its work through performSuspending, with writes on a
 * writable connection inside a transaction and reads on a read-only connection without one. Each
 * query prepares a statement, binds parameters from index 1, steps through the rows and closes the
 * statement in a finally block, so it is released even when binding or reading throws. Balances
 * and amounts travel as text in both directions, and ledger_item rows link to a ledger through
 * ledger_id, which is how getItemsForLedgers finds them.
 */
package com.mivono.journal.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import com.mivono.journal.data.local.entity.LedgerEntity
import com.mivono.journal.data.local.entity.LedgerItemEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class LedgerDao_Impl(
  __db: RoomDatabase,
) : LedgerDao {
  /**
   * Set once in init; every DAO method borrows its connection from this database through
   * performSuspending.
   */
  private val db: RoomDatabase

  /**
   * Writes a LedgerEntity with INSERT OR IGNORE, so a row that hits a constraint conflict is
   * skipped instead of raising.
   */
  private val __ledgerInsertAdapter: EntityInsertAdapter<LedgerEntity>

  /**
   * Writes a LedgerItemEntity with INSERT OR ABORT, so a conflicting row throws and that
   * statement's changes are undone.
   */
  private val __ledgerItemInsertAdapter: EntityInsertAdapter<LedgerItemEntity>
  init {
    this.db = __db
    this.__ledgerInsertAdapter = object : EntityInsertAdapter<LedgerEntity>() {
      // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid; any other id is stored
      // as given, for example id 7 becomes row 7, or the insert is ignored if row 7 already
      // exists.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `ledger` (`id`,`account_id`,`period`,`date`,`opening_balance`,`ending_balance`,`balance_before_closing`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Binding positions 1 to 7 must follow the column order in the INSERT above; a null balance
      // is stored as SQL NULL, not as text.
      protected override fun bind(statement: SQLiteStatement, entity: LedgerEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.accountId)
        statement.bindLong(3, entity.period.toLong())
        statement.bindLong(4, entity.date)
        val _tmpOpeningBalance: String? = entity.openingBalance
        if (_tmpOpeningBalance == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpOpeningBalance)
        }
        val _tmpEndingBalance: String? = entity.endingBalance
        if (_tmpEndingBalance == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEndingBalance)
        }
        val _tmpBalanceBeforeClosing: String? = entity.balanceBeforeClosing
        if (_tmpBalanceBeforeClosing == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpBalanceBeforeClosing)
        }
      }
    }
    this.__ledgerItemInsertAdapter = object : EntityInsertAdapter<LedgerItemEntity>() {
      // The same nullif rule applies: an item id of 0 lets SQLite pick the rowid.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `ledger_item` (`id`,`ledger_id`,`entry_item_id`,`exclusive_period`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LedgerItemEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.ledgerId)
        statement.bindLong(3, entity.entryItemId)
        // A null exclusivePeriod is stored as NULL; otherwise the Int is widened to a long for
        // binding.
        val _tmpExclusivePeriod: Int? = entity.exclusivePeriod
        if (_tmpExclusivePeriod == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpExclusivePeriod.toLong())
        }
      }
    }
  }

  /**
   * Returns the new row id; when OR IGNORE skips the row, Room's insertAndReturnId reports -1
   * rather than the existing id, which getId can fetch instead.
   */
  public override suspend fun insertIgnore(ledger: LedgerEntity): Long = performSuspending(db,
      false, true) { _connection ->
    val _result: Long = __ledgerInsertAdapter.insertAndReturnId(_connection, ledger)
    _result
  }

  /**
   * Runs in a write transaction; an OR ABORT conflict surfaces as an exception thrown to the
   * caller.
   */
  public override suspend fun insertItem(item: LedgerItemEntity): Unit = performSuspending(db,
      false, true) { _connection ->
    __ledgerItemInsertAdapter.insert(_connection, item)
  }

  /**
   * Looks for an exact match on account, period and date; LIMIT 1 stops after the first row, and
   * no match yields null.
   */
  public override suspend fun `get`(
    accountId: Long,
    period: Int,
    date: Long,
  ): LedgerEntity? {
    val _sql: String = """
        |
        |        SELECT id, account_id, period, date, opening_balance, ending_balance, balance_before_closing
        |        FROM ledger
        |        WHERE account_id = ? AND period = ? AND date = ?
        |        LIMIT 1
        |    
        """.trimMargin()
    // true, false asks for a read-only connection without a transaction.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, accountId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, period.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, date)
        val _result: LedgerEntity?
        if (_stmt.step()) {
          // Columns are read by position 0 to 6, so they must stay in the same order as the SELECT
          // list above.
          val _tmpId: Long
          _tmpId = _stmt.getLong(0)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(1)
          val _tmpPeriod: Int
          _tmpPeriod = _stmt.getLong(2).toInt()
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(3)
          val _tmpOpeningBalance: String?
          if (_stmt.isNull(4)) {
            _tmpOpeningBalance = null
          } else {
            _tmpOpeningBalance = _stmt.getText(4)
          }
          val _tmpEndingBalance: String?
          if (_stmt.isNull(5)) {
            _tmpEndingBalance = null
          } else {
            _tmpEndingBalance = _stmt.getText(5)
          }
          val _tmpBalanceBeforeClosing: String?
          if (_stmt.isNull(6)) {
            _tmpBalanceBeforeClosing = null
          } else {
            _tmpBalanceBeforeClosing = _stmt.getText(6)
          }
          _result = LedgerEntity(_tmpId, _tmpAccountId, _tmpPeriod, _tmpDate, _tmpOpeningBalance,
              _tmpEndingBalance, _tmpBalanceBeforeClosing)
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
   * Finds the latest ledger strictly before date for the same account and period; with ledgers
   * dated 10, 20 and 30, date 30 returns the one at 20 and date 10 returns null.
   */
  public override suspend fun prior(
    accountId: Long,
    period: Int,
    date: Long,
  ): LedgerEntity? {
    val _sql: String = """
        |
        |        SELECT id, account_id, period, date, opening_balance, ending_balance, balance_before_closing
        |        FROM ledger
        |        WHERE account_id = ? AND period = ? AND date < ?
        |        ORDER BY date DESC LIMIT 1
        |    
        """.trimMargin()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, accountId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, period.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, date)
        val _result: LedgerEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(0)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(1)
          val _tmpPeriod: Int
          _tmpPeriod = _stmt.getLong(2).toInt()
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(3)
          val _tmpOpeningBalance: String?
          if (_stmt.isNull(4)) {
            _tmpOpeningBalance = null
          } else {
            _tmpOpeningBalance = _stmt.getText(4)
          }
          val _tmpEndingBalance: String?
          if (_stmt.isNull(5)) {
            _tmpEndingBalance = null
          } else {
            _tmpEndingBalance = _stmt.getText(5)
          }
          val _tmpBalanceBeforeClosing: String?
          if (_stmt.isNull(6)) {
            _tmpBalanceBeforeClosing = null
          } else {
            _tmpBalanceBeforeClosing = _stmt.getText(6)
          }
          _result = LedgerEntity(_tmpId, _tmpAccountId, _tmpPeriod, _tmpDate, _tmpOpeningBalance,
              _tmpEndingBalance, _tmpBalanceBeforeClosing)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getId(
    accountId: Long,
    period: Int,
    date: Long,
  ): Long? {
    // There is no LIMIT, but only the first row is stepped; with no matching row, or a NULL id,
    // the result is null.
    val _sql: String = "SELECT id FROM ledger WHERE account_id = ? AND period = ? AND date = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, accountId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, period.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, date)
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

  public override suspend fun countByAccount(accountId: Long): Int {
    // COUNT(*) always yields one row, so the 0 branch only covers a step that finds nothing; toInt
    // narrows the long count to an Int.
    val _sql: String = "SELECT COUNT(*) FROM ledger WHERE account_id = ?"
    return performSuspending(db, true, false) { _connection ->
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
   * The inner joins drop any ledger item whose entry_item or entry row is missing, and with no
   * ORDER BY the rows come back in whatever order SQLite produces.
   */
  public override suspend fun getItemsForLedgers(ledgerIds: List<Long>): List<LedgerItemJoin> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT ledger_item.exclusive_period, entry_item.id, entry_item.operation, entry_item.amount, entry.date, entry.comment, entry.is_closing\n")
    _stringBuilder.append("        FROM ledger\n")
    _stringBuilder.append("        INNER JOIN ledger_item ON ledger_item.ledger_id = ledger.id\n")
    _stringBuilder.append("        INNER JOIN entry_item ON ledger_item.entry_item_id = entry_item.id\n")
    _stringBuilder.append("        INNER JOIN entry ON entry_item.entry_id = entry.id\n")
    _stringBuilder.append("        WHERE ledger.id IN (")
    val _inputSize: Int = ledgerIds.size
    // appendPlaceholders writes one comma-separated ? per id, so three ids give (?,?,?); an empty
    // list gives IN (), which SQLite accepts and which matches nothing, so the result is an empty
    // list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in list order from index 1, one per placeholder; a repeated id still
        // matches each ledger once, so it does not duplicate rows.
        for (_item: Long in ledgerIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<LedgerItemJoin> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: LedgerItemJoin
          val _tmpExclusivePeriod: Int?
          if (_stmt.isNull(0)) {
            _tmpExclusivePeriod = null
          } else {
            _tmpExclusivePeriod = _stmt.getLong(0).toInt()
          }
          // The id and date stored here are the entry item's id and the entry's date, not the
          // ledger's.
          val _tmpId: Long
          _tmpId = _stmt.getLong(1)
          val _tmpOperation: Int
          _tmpOperation = _stmt.getLong(2).toInt()
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(3)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(4)
          val _tmpComment: String
          _tmpComment = _stmt.getText(5)
          val _tmpIsClosing: Int
          _tmpIsClosing = _stmt.getLong(6).toInt()
          _item_1 = LedgerItemJoin(_tmpExclusivePeriod, _tmpId, _tmpOperation, _tmpAmount, _tmpDate,
              _tmpComment, _tmpIsClosing)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites all three balances of one ledger in a write transaction; an id with no row updates
   * nothing and raises no error.
   */
  public override suspend fun updateBalances(
    id: Long,
    openingBalance: String,
    endingBalance: String,
    balanceBeforeClosing: String,
  ): Unit {
    val _sql: String = "UPDATE ledger SET opening_balance = ?, ending_balance = ?, balance_before_closing = ? WHERE id = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, openingBalance)
        _argIndex = 2
        _stmt.bindText(_argIndex, endingBalance)
        _argIndex = 3
        _stmt.bindText(_argIndex, balanceBeforeClosing)
        _argIndex = 4
        _stmt.bindLong(_argIndex, id)
        // step runs the UPDATE; its boolean is ignored because an UPDATE returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Copies the caller's SQL and bindings into a RoomRawQuery; rows are mapped by column name, so
   * the query may select any subset of ledger columns in any order.
   */
  public override suspend fun listRaw(query: SupportSQLiteQuery): List<LedgerEntity> {
    val _internalQuery: RoomRawQuery = copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<LedgerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LedgerEntity
          _item = _stmt.toLedgerEntity()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * getColumnIndex returns -1 for a column the query did not select; a missing numeric column
   * becomes 0 and a missing balance becomes null, so SELECT id, date FROM ledger yields entities
   * with accountId 0, period 0 and all balances null.
   */
  private fun SQLiteStatement.toLedgerEntity(): LedgerEntity {
    val _columnIndexOfId: Int = getColumnIndex(this, "id")
    val _columnIndexOfAccountId: Int = getColumnIndex(this, "account_id")
    val _columnIndexOfPeriod: Int = getColumnIndex(this, "period")
    val _columnIndexOfDate: Int = getColumnIndex(this, "date")
    val _columnIndexOfOpeningBalance: Int = getColumnIndex(this, "opening_balance")
    val _columnIndexOfEndingBalance: Int = getColumnIndex(this, "ending_balance")
    val _columnIndexOfBalanceBeforeClosing: Int = getColumnIndex(this, "balance_before_closing")
    val _tmpId: Long
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = getLong(_columnIndexOfId)
    }
    val _tmpAccountId: Long
    if (_columnIndexOfAccountId == -1) {
      _tmpAccountId = 0
    } else {
      _tmpAccountId = getLong(_columnIndexOfAccountId)
    }
    val _tmpPeriod: Int
    if (_columnIndexOfPeriod == -1) {
      _tmpPeriod = 0
    } else {
      _tmpPeriod = getLong(_columnIndexOfPeriod).toInt()
    }
    val _tmpDate: Long
    if (_columnIndexOfDate == -1) {
      _tmpDate = 0
    } else {
      _tmpDate = getLong(_columnIndexOfDate)
    }
    val _tmpOpeningBalance: String?
    if (_columnIndexOfOpeningBalance == -1) {
      _tmpOpeningBalance = null
    } else {
      if (isNull(_columnIndexOfOpeningBalance)) {
        _tmpOpeningBalance = null
      } else {
        _tmpOpeningBalance = getText(_columnIndexOfOpeningBalance)
      }
    }
    val _tmpEndingBalance: String?
    if (_columnIndexOfEndingBalance == -1) {
      _tmpEndingBalance = null
    } else {
      if (isNull(_columnIndexOfEndingBalance)) {
        _tmpEndingBalance = null
      } else {
        _tmpEndingBalance = getText(_columnIndexOfEndingBalance)
      }
    }
    val _tmpBalanceBeforeClosing: String?
    if (_columnIndexOfBalanceBeforeClosing == -1) {
      _tmpBalanceBeforeClosing = null
    } else {
      if (isNull(_columnIndexOfBalanceBeforeClosing)) {
        _tmpBalanceBeforeClosing = null
      } else {
        _tmpBalanceBeforeClosing = getText(_columnIndexOfBalanceBeforeClosing)
      }
    }
    return LedgerEntity(
      id = _tmpId,
      accountId = _tmpAccountId,
      period = _tmpPeriod,
      date = _tmpDate,
      openingBalance = _tmpOpeningBalance,
      endingBalance = _tmpEndingBalance,
      balanceBeforeClosing = _tmpBalanceBeforeClosing,
    )
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to Long, Int or String and needs no
     * type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
