/*
 * Reads and writes five report tables (trial_balance, income_statement, equity_statement,
 * balance_sheet and cash_flow_statement) through a RoomDatabase. Writes go through one
 * EntityInsertAdapter per table. Each adapter pairs an INSERT OR REPLACE statement with a bind
 * method that maps entity fields to positional parameters. Each read prepares a statement on the
 * connection that performSuspending hands over, binds arguments, and steps once for single-row
 * lookups or until exhausted for raw-query lists. It then closes the statement in a finally block.
 * Single-row reads resolve columns strictly and fail on a missing one, while the raw-query lists
 * map rows through lenient convert helpers.
 */
package com.mivono.journal.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.mivono.journal.data.local.entity.BalanceSheetEntity
import com.mivono.journal.data.local.entity.CashFlowStatementEntity
import com.mivono.journal.data.local.entity.EquityStatementEntity
import com.mivono.journal.data.local.entity.IncomeStatementEntity
import com.mivono.journal.data.local.entity.TrialBalanceEntity

import kotlin.reflect.KClass

/**
 * Holds only the database and the five adapters, all assigned once in init and never reassigned.
 * Each call prepares and closes its own statement, so calls share no per-call state.
 */
@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "LocalVariableName", "removal", "UNUSED_ANONYMOUS_PARAMETER")
public class StatementDao_Impl(
  __db: RoomDatabase,
) : StatementDao {
  /**
   * Database whose connections performSuspending lends to every insert and query below.
   */
  private val __db: RoomDatabase

  /**
   * Writes TrialBalanceEntity rows. The other four adapter fields follow the same pattern for
   * their own table and entity type.
   */
  private val __insertAdapterOfTrialBalanceEntity: EntityInsertAdapter<TrialBalanceEntity>

  private val __insertAdapterOfIncomeStatementEntity: EntityInsertAdapter<IncomeStatementEntity>

  private val __insertAdapterOfEquityStatementEntity: EntityInsertAdapter<EquityStatementEntity>

  /**
   * Unlike the other adapters, this one binds no period, and balance sheet reads are keyed by date
   * alone.
   */
  private val __insertAdapterOfBalanceSheetEntity: EntityInsertAdapter<BalanceSheetEntity>

  private val __insertAdapterOfCashFlowStatementEntity:
      EntityInsertAdapter<CashFlowStatementEntity>
  /**
   * The adapters are built here once. Each holds only its SQL text and bind logic, and its insert
   * call prepares a statement on whatever connection it is given.
   */
  init {
    this.__db = __db
    // createQuery supplies the SQL and bind fills its placeholders. The adapter's insert prepares
    // the statement, calls bind, runs it and closes it.
    this.__insertAdapterOfTrialBalanceEntity = object : EntityInsertAdapter<TrialBalanceEntity>() {
      // If the new row clashes with an existing one on a primary key or unique constraint, OR
      // REPLACE makes SQLite delete the old row and insert this one instead of failing. A repeated
      // insert therefore overwrites rather than throws.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `trial_balance` (`date`,`period`,`accounts`,`sum`) VALUES (?,?,?,?)"

      // Parameter indices are 1-based and must match the column order in createQuery: date to 1,
      // period to 2, accounts to 3, sum to 4. Reordering one side without the other stores values
      // in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: TrialBalanceEntity) {
        statement.bindLong(1, entity.date)
        // period is an Int widened to Long because SQLite integers are bound as 64-bit values.
        // Reads narrow it back with toInt.
        statement.bindLong(2, entity.period.toLong())
        statement.bindText(3, entity.accounts)
        statement.bindText(4, entity.sum)
      }
    }
    this.__insertAdapterOfIncomeStatementEntity = object :
        EntityInsertAdapter<IncomeStatementEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `income_statement` (`date`,`period`,`accounts`,`net_income`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: IncomeStatementEntity) {
        statement.bindLong(1, entity.date)
        statement.bindLong(2, entity.period.toLong())
        statement.bindText(3, entity.accounts)
        statement.bindText(4, entity.netIncome)
      }
    }
    this.__insertAdapterOfEquityStatementEntity = object :
        EntityInsertAdapter<EquityStatementEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `equity_statement` (`date`,`period`,`accounts`,`equity`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EquityStatementEntity) {
        statement.bindLong(1, entity.date)
        statement.bindLong(2, entity.period.toLong())
        statement.bindText(3, entity.accounts)
        statement.bindText(4, entity.equity)
      }
    }
    this.__insertAdapterOfBalanceSheetEntity = object : EntityInsertAdapter<BalanceSheetEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `balance_sheet` (`date`,`accounts`,`asset`,`liability`,`equity`) VALUES (?,?,?,?,?)"

      // This adapter has five placeholders: there is no period column, and asset, liability and
      // equity are each stored as text after accounts.
      protected override fun bind(statement: SQLiteStatement, entity: BalanceSheetEntity) {
        statement.bindLong(1, entity.date)
        statement.bindText(2, entity.accounts)
        statement.bindText(3, entity.asset)
        statement.bindText(4, entity.liability)
        statement.bindText(5, entity.equity)
      }
    }
    this.__insertAdapterOfCashFlowStatementEntity = object :
        EntityInsertAdapter<CashFlowStatementEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cash_flow_statement` (`date`,`period`,`accounts`,`net_inflow`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CashFlowStatementEntity) {
        statement.bindLong(1, entity.date)
        statement.bindLong(2, entity.period.toLong())
        statement.bindText(3, entity.accounts)
        statement.bindText(4, entity.netInflow)
      }
    }
  }

  /**
   * The second and third arguments of performSuspending mark the work as a write rather than
   * read-only and run it inside a transaction. An exception during the insert rolls it back
   * instead of committing.
   */
  public override suspend fun insertTrialBalance(tb: TrialBalanceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTrialBalanceEntity.insert(_connection, tb)
  }

  /**
   * Same write path as insertTrialBalance, so a row with a clashing key replaces the stored income
   * statement.
   */
  public override suspend fun insertIncomeStatement(stmt: IncomeStatementEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfIncomeStatementEntity.insert(_connection, stmt)
  }

  /**
   * Same write path as insertTrialBalance, targeting equity_statement.
   */
  public override suspend fun insertEquityStatement(stmt: EquityStatementEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEquityStatementEntity.insert(_connection, stmt)
  }

  /**
   * Same write path, targeting balance_sheet with its five bound values.
   */
  public override suspend fun insertBalanceSheet(bs: BalanceSheetEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBalanceSheetEntity.insert(_connection, bs)
  }

  /**
   * Same write path, targeting cash_flow_statement.
   */
  public override suspend fun insertCashFlowStatement(stmt: CashFlowStatementEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCashFlowStatementEntity.insert(_connection, stmt)
  }

  /**
   * Returns the trial_balance row matching both date and period, or null when none matches,
   * running read-only and outside a transaction. Only the first row stepped is read. If several
   * rows share the pair, which one comes back depends on SQLite's scan order.
   */
  public override suspend fun getTrialBalance(date: Long, period: Int): TrialBalanceEntity? {
    val _sql: String = "SELECT * FROM trial_balance WHERE date = ? AND period = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement whether the lookup returns a row, returns null or
      // throws on a missing column.
      try {
        var _argIndex: Int = 1
        // Arguments bind in the order their question marks appear in _sql: date first, then
        // period.
        _stmt.bindLong(_argIndex, date)
        _argIndex = 2
        _stmt.bindLong(_argIndex, period.toLong())
        // Column positions are resolved by name from the result, and getColumnIndexOrThrow throws
        // if a name is absent. A table that lacks one of these columns fails here instead of
        // producing a partial entity.
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfAccounts: Int = getColumnIndexOrThrow(_stmt, "accounts")
        val _columnIndexOfSum: Int = getColumnIndexOrThrow(_stmt, "sum")
        // step returns true when a row is available. False means no match, so the method returns
        // null rather than throwing.
        val _result: TrialBalanceEntity?
        if (_stmt.step()) {
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpPeriod: Int
          // Narrowing keeps only the low 32 bits: a stored period of 4294967297 would read back as
          // 1. Values written through the insert path come from an Int and always fit.
          _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
          val _tmpAccounts: String
          _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
          val _tmpSum: String
          _tmpSum = _stmt.getText(_columnIndexOfSum)
          _result = TrialBalanceEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpSum)
        } else {
          _result = null
        }
        // return@performSuspending leaves the lambda with this value, which performSuspending then
        // returns from the suspend call.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Picks the trial_balance row with the highest date for the given period, and LIMIT 1 yields at
   * most one row. For example, rows dated 100 and 250 for period 3 give the 250 row. Returns null
   * when the period has no rows.
   */
  public override suspend fun latestTrialBalance(period: Int): TrialBalanceEntity? {
    val _sql: String = "SELECT * FROM trial_balance WHERE period = ? ORDER BY date DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, period.toLong())
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfAccounts: Int = getColumnIndexOrThrow(_stmt, "accounts")
        val _columnIndexOfSum: Int = getColumnIndexOrThrow(_stmt, "sum")
        val _result: TrialBalanceEntity?
        if (_stmt.step()) {
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpPeriod: Int
          _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
          val _tmpAccounts: String
          _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
          val _tmpSum: String
          _tmpSum = _stmt.getText(_columnIndexOfSum)
          _result = TrialBalanceEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpSum)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same lookup as getTrialBalance against income_statement, with net_income filling the fourth
   * entity field.
   */
  public override suspend fun getIncomeStatement(date: Long, period: Int): IncomeStatementEntity? {
    val _sql: String = "SELECT * FROM income_statement WHERE date = ? AND period = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, date)
        _argIndex = 2
        _stmt.bindLong(_argIndex, period.toLong())
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfAccounts: Int = getColumnIndexOrThrow(_stmt, "accounts")
        val _columnIndexOfNetIncome: Int = getColumnIndexOrThrow(_stmt, "net_income")
        val _result: IncomeStatementEntity?
        if (_stmt.step()) {
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpPeriod: Int
          _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
          val _tmpAccounts: String
          _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
          val _tmpNetIncome: String
          _tmpNetIncome = _stmt.getText(_columnIndexOfNetIncome)
          _result = IncomeStatementEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpNetIncome)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same lookup as getTrialBalance against equity_statement, with equity filling the fourth entity
   * field.
   */
  public override suspend fun getEquityStatement(date: Long, period: Int): EquityStatementEntity? {
    val _sql: String = "SELECT * FROM equity_statement WHERE date = ? AND period = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, date)
        _argIndex = 2
        _stmt.bindLong(_argIndex, period.toLong())
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfAccounts: Int = getColumnIndexOrThrow(_stmt, "accounts")
        val _columnIndexOfEquity: Int = getColumnIndexOrThrow(_stmt, "equity")
        val _result: EquityStatementEntity?
        if (_stmt.step()) {
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpPeriod: Int
          _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
          val _tmpAccounts: String
          _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
          val _tmpEquity: String
          _tmpEquity = _stmt.getText(_columnIndexOfEquity)
          _result = EquityStatementEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpEquity)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Balance sheets are looked up by date only. Several stored rows with one date can all match,
   * and only the first stepped is returned.
   */
  public override suspend fun getBalanceSheet(date: Long): BalanceSheetEntity? {
    val _sql: String = "SELECT * FROM balance_sheet WHERE date = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, date)
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfAccounts: Int = getColumnIndexOrThrow(_stmt, "accounts")
        val _columnIndexOfAsset: Int = getColumnIndexOrThrow(_stmt, "asset")
        val _columnIndexOfLiability: Int = getColumnIndexOrThrow(_stmt, "liability")
        val _columnIndexOfEquity: Int = getColumnIndexOrThrow(_stmt, "equity")
        val _result: BalanceSheetEntity?
        if (_stmt.step()) {
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpAccounts: String
          _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
          val _tmpAsset: String
          _tmpAsset = _stmt.getText(_columnIndexOfAsset)
          val _tmpLiability: String
          _tmpLiability = _stmt.getText(_columnIndexOfLiability)
          val _tmpEquity: String
          _tmpEquity = _stmt.getText(_columnIndexOfEquity)
          _result = BalanceSheetEntity(_tmpDate,_tmpAccounts,_tmpAsset,_tmpLiability,_tmpEquity)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the greatest date in balance_sheet, or null when the table has no rows. Only one
   * column is selected, so it is read at index 0 without a name lookup.
   */
  public override suspend fun lastBalanceSheetDate(): Long? {
    val _sql: String = "SELECT date FROM balance_sheet ORDER BY date DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          // SQLite sorts NULL below every number, so with DESC a NULL date comes first only when
          // no row has a non-null date. That case also yields null.
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same lookup as getTrialBalance against cash_flow_statement, with net_inflow filling the fourth
   * entity field.
   */
  public override suspend fun getCashFlowStatement(date: Long, period: Int): CashFlowStatementEntity? {
    val _sql: String = "SELECT * FROM cash_flow_statement WHERE date = ? AND period = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, date)
        _argIndex = 2
        _stmt.bindLong(_argIndex, period.toLong())
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfAccounts: Int = getColumnIndexOrThrow(_stmt, "accounts")
        val _columnIndexOfNetInflow: Int = getColumnIndexOrThrow(_stmt, "net_inflow")
        val _result: CashFlowStatementEntity?
        if (_stmt.step()) {
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpPeriod: Int
          _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
          val _tmpAccounts: String
          _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
          val _tmpNetInflow: String
          _tmpNetInflow = _stmt.getText(_columnIndexOfNetInflow)
          _result = CashFlowStatementEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpNetInflow)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs a caller-built query and maps every row to TrialBalanceEntity. The SQL and its arguments
   * are copied into a RoomRawQuery before performSuspending starts. An empty result gives an empty
   * list, never null.
   */
  public override suspend fun listTrialBalancesRaw(query: SupportSQLiteQuery): List<TrialBalanceEntity> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The copied arguments must be bound after prepare and before the first step, or the
        // query's placeholders are unbound when it runs.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<TrialBalanceEntity> = mutableListOf()
        // Loops until step returns false, adding one entity per row in the order the query yields
        // them.
        while (_stmt.step()) {
          // The caller's SELECT may return any subset of columns. convertTrialBalanceEntity
          // decides for each column whether a missing one defaults or fails.
          val _item: TrialBalanceEntity = convertTrialBalanceEntity(_stmt)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same flow as listTrialBalancesRaw, mapping each row through convertIncomeStatementEntity.
   */
  public override suspend fun listIncomeStatementsRaw(query: SupportSQLiteQuery): List<IncomeStatementEntity> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<IncomeStatementEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: IncomeStatementEntity = convertIncomeStatementEntity(_stmt)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same flow as listTrialBalancesRaw, mapping each row through convertEquityStatementEntity.
   */
  public override suspend fun listEquityStatementsRaw(query: SupportSQLiteQuery): List<EquityStatementEntity> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<EquityStatementEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EquityStatementEntity = convertEquityStatementEntity(_stmt)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same flow as listTrialBalancesRaw, mapping each row through convertBalanceSheetEntity.
   */
  public override suspend fun listBalanceSheetsRaw(query: SupportSQLiteQuery): List<BalanceSheetEntity> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<BalanceSheetEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BalanceSheetEntity = convertBalanceSheetEntity(_stmt)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same flow as listTrialBalancesRaw, mapping each row through convertCashFlowStatementEntity.
   */
  public override suspend fun listCashFlowStatementsRaw(query: SupportSQLiteQuery): List<CashFlowStatementEntity> {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<CashFlowStatementEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CashFlowStatementEntity = convertCashFlowStatementEntity(_stmt)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the current row by column name. A missing date or period is tolerated and becomes 0L or
   * 0. A missing accounts or sum fails with IllegalStateException through error, since those
   * fields are non-null Strings with no default. Column indices are looked up again for every row
   * this is called on.
   */
  private fun convertTrialBalanceEntity(_stmt: SQLiteStatement): TrialBalanceEntity {
    val _columnIndexOfDate: Int = getColumnIndex(_stmt, "date")
    val _columnIndexOfPeriod: Int = getColumnIndex(_stmt, "period")
    val _columnIndexOfAccounts: Int = getColumnIndex(_stmt, "accounts")
    val _columnIndexOfSum: Int = getColumnIndex(_stmt, "sum")
    val _tmpDate: Long
    // getColumnIndex returns -1 when the result has no such column. For example, a raw SELECT
    // accounts, sum FROM trial_balance yields entities with date 0 and period 0.
    if (_columnIndexOfDate == -1) {
      _tmpDate = 0L
    } else {
      _tmpDate = _stmt.getLong(_columnIndexOfDate)
    }
    val _tmpPeriod: Int
    if (_columnIndexOfPeriod == -1) {
      _tmpPeriod = 0
    } else {
      _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
    }
    val _tmpAccounts: String
    if (_columnIndexOfAccounts == -1) {
      // error throws IllegalStateException, which propagates out of the list call after the
      // finally block closes the statement.
      error("Missing column 'accounts' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
    }
    val _tmpSum: String
    if (_columnIndexOfSum == -1) {
      error("Missing column 'sum' for a NON-NULL value, column not found in result.")
    } else {
      _tmpSum = _stmt.getText(_columnIndexOfSum)
    }
    return TrialBalanceEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpSum)
  }

  /**
   * Same lenient mapping as convertTrialBalanceEntity: date and period default to zero, while
   * accounts and net_income are required.
   */
  private fun convertIncomeStatementEntity(_stmt: SQLiteStatement): IncomeStatementEntity {
    val _columnIndexOfDate: Int = getColumnIndex(_stmt, "date")
    val _columnIndexOfPeriod: Int = getColumnIndex(_stmt, "period")
    val _columnIndexOfAccounts: Int = getColumnIndex(_stmt, "accounts")
    val _columnIndexOfNetIncome: Int = getColumnIndex(_stmt, "net_income")
    val _tmpDate: Long
    if (_columnIndexOfDate == -1) {
      _tmpDate = 0L
    } else {
      _tmpDate = _stmt.getLong(_columnIndexOfDate)
    }
    val _tmpPeriod: Int
    if (_columnIndexOfPeriod == -1) {
      _tmpPeriod = 0
    } else {
      _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
    }
    val _tmpAccounts: String
    if (_columnIndexOfAccounts == -1) {
      error("Missing column 'accounts' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
    }
    val _tmpNetIncome: String
    if (_columnIndexOfNetIncome == -1) {
      error("Missing column 'net_income' for a NON-NULL value, column not found in result.")
    } else {
      _tmpNetIncome = _stmt.getText(_columnIndexOfNetIncome)
    }
    return IncomeStatementEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpNetIncome)
  }

  /**
   * Same lenient mapping as convertTrialBalanceEntity: date and period default to zero, while
   * accounts and equity are required.
   */
  private fun convertEquityStatementEntity(_stmt: SQLiteStatement): EquityStatementEntity {
    val _columnIndexOfDate: Int = getColumnIndex(_stmt, "date")
    val _columnIndexOfPeriod: Int = getColumnIndex(_stmt, "period")
    val _columnIndexOfAccounts: Int = getColumnIndex(_stmt, "accounts")
    val _columnIndexOfEquity: Int = getColumnIndex(_stmt, "equity")
    val _tmpDate: Long
    if (_columnIndexOfDate == -1) {
      _tmpDate = 0L
    } else {
      _tmpDate = _stmt.getLong(_columnIndexOfDate)
    }
    val _tmpPeriod: Int
    if (_columnIndexOfPeriod == -1) {
      _tmpPeriod = 0
    } else {
      _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
    }
    val _tmpAccounts: String
    if (_columnIndexOfAccounts == -1) {
      error("Missing column 'accounts' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
    }
    val _tmpEquity: String
    if (_columnIndexOfEquity == -1) {
      error("Missing column 'equity' for a NON-NULL value, column not found in result.")
    } else {
      _tmpEquity = _stmt.getText(_columnIndexOfEquity)
    }
    return EquityStatementEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpEquity)
  }

  /**
   * Only date may be missing here, defaulting to 0L. Each of the four text columns is required and
   * throws when absent.
   */
  private fun convertBalanceSheetEntity(_stmt: SQLiteStatement): BalanceSheetEntity {
    val _columnIndexOfDate: Int = getColumnIndex(_stmt, "date")
    val _columnIndexOfAccounts: Int = getColumnIndex(_stmt, "accounts")
    val _columnIndexOfAsset: Int = getColumnIndex(_stmt, "asset")
    val _columnIndexOfLiability: Int = getColumnIndex(_stmt, "liability")
    val _columnIndexOfEquity: Int = getColumnIndex(_stmt, "equity")
    val _tmpDate: Long
    if (_columnIndexOfDate == -1) {
      _tmpDate = 0L
    } else {
      _tmpDate = _stmt.getLong(_columnIndexOfDate)
    }
    val _tmpAccounts: String
    if (_columnIndexOfAccounts == -1) {
      error("Missing column 'accounts' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
    }
    val _tmpAsset: String
    if (_columnIndexOfAsset == -1) {
      error("Missing column 'asset' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAsset = _stmt.getText(_columnIndexOfAsset)
    }
    val _tmpLiability: String
    if (_columnIndexOfLiability == -1) {
      error("Missing column 'liability' for a NON-NULL value, column not found in result.")
    } else {
      _tmpLiability = _stmt.getText(_columnIndexOfLiability)
    }
    val _tmpEquity: String
    if (_columnIndexOfEquity == -1) {
      error("Missing column 'equity' for a NON-NULL value, column not found in result.")
    } else {
      _tmpEquity = _stmt.getText(_columnIndexOfEquity)
    }
    return BalanceSheetEntity(_tmpDate,_tmpAccounts,_tmpAsset,_tmpLiability,_tmpEquity)
  }

  /**
   * Same lenient mapping as convertTrialBalanceEntity: date and period default to zero, while
   * accounts and net_inflow are required.
   */
  private fun convertCashFlowStatementEntity(_stmt: SQLiteStatement): CashFlowStatementEntity {
    val _columnIndexOfDate: Int = getColumnIndex(_stmt, "date")
    val _columnIndexOfPeriod: Int = getColumnIndex(_stmt, "period")
    val _columnIndexOfAccounts: Int = getColumnIndex(_stmt, "accounts")
    val _columnIndexOfNetInflow: Int = getColumnIndex(_stmt, "net_inflow")
    val _tmpDate: Long
    if (_columnIndexOfDate == -1) {
      _tmpDate = 0L
    } else {
      _tmpDate = _stmt.getLong(_columnIndexOfDate)
    }
    val _tmpPeriod: Int
    if (_columnIndexOfPeriod == -1) {
      _tmpPeriod = 0
    } else {
      _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
    }
    val _tmpAccounts: String
    if (_columnIndexOfAccounts == -1) {
      error("Missing column 'accounts' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAccounts = _stmt.getText(_columnIndexOfAccounts)
    }
    val _tmpNetInflow: String
    if (_columnIndexOfNetInflow == -1) {
      error("Missing column 'net_inflow' for a NON-NULL value, column not found in result.")
    } else {
      _tmpNetInflow = _stmt.getText(_columnIndexOfNetInflow)
    }
    return CashFlowStatementEntity(_tmpDate,_tmpPeriod,_tmpAccounts,_tmpNetInflow)
  }

  public companion object {
    /**
     * Reports no type converter classes, since every entity field here is read and written
     * directly as an integer or text column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
