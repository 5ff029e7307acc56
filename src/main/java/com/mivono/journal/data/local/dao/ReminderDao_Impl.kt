/*
 * Implements ReminderDao on Room's connection API for the `reminder` table. Every DAO method runs
 * through performSuspending on the one RoomDatabase passed in: writes run as non-read-only
 * transactions, and reads run read-only without a transaction. Inserts and full-row updates go
 * through two adapters built once in init. The single-column update, the delete and the three
 * queries prepare their SQL on each call. Every statement this class prepares itself is closed in
 * a finally block. The reads look up all seven columns by name and copy them into ReminderEntity
 * in its constructor's order.
 */
package com.mivono.journal.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivono.journal.data.local.entity.ReminderEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class ReminderDao_Impl(
  __db: RoomDatabase,
) : ReminderDao {
  /**
   * Source of every connection the methods below use; assigned once in init from the same-named
   * constructor parameter.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the INSERT for insert(); insertAndReturnId hands back the new row's id.
   */
  private val __insertAdapterOfReminderEntity: EntityInsertAdapter<ReminderEntity>

  /**
   * Builds and binds the whole-row UPDATE for update(), matching the row by the entity's id.
   */
  private val __updateAdapterOfReminderEntity: EntityDeleteOrUpdateAdapter<ReminderEntity>
  init {
    // The constructor parameter shadows the field here, so the `this.` prefix is what makes this
    // an assignment to the field.
    this.__db = __db
    // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a fresh rowid.
    this.__insertAdapterOfReminderEntity = object : EntityInsertAdapter<ReminderEntity>() {
      // OR ABORT makes a constraint conflict fail the statement with an exception instead of
      // replacing or skipping the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `reminder` (`id`,`template_id`,`is_enabled`,`start_date`,`time`,`repeat_mode`,`repeat_end`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Placeholders 1 to 7 follow the query's column list in order; ids, dates and time are bound
      // as integers and the two repeat fields as text.
      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.templateId)
        // isEnabled is an Int and is stored exactly as given, so listEnabled later matches only
        // rows where it was 1.
        statement.bindLong(3, entity.isEnabled.toLong())
        statement.bindLong(4, entity.startDate)
        // time is a REAL column.
        statement.bindLong(5, entity.time)
        statement.bindText(6, entity.repeatMode)
        statement.bindText(7, entity.repeatEnd)
      }
    }
    this.__updateAdapterOfReminderEntity = object : EntityDeleteOrUpdateAdapter<ReminderEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `reminder` SET `id` = ?,`template_id` = ?,`is_enabled` = ?,`start_date` = ?,`time` = ?,`repeat_mode` = ?,`repeat_end` = ? WHERE `id` = ?"

      // Binds the same seven values as the insert, then the id again as placeholder 8 for the
      // WHERE clause, so the id written by SET always equals the id searched for and a row never
      // changes its key here.
      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.templateId)
        statement.bindLong(3, entity.isEnabled.toLong())
        statement.bindLong(4, entity.startDate)
        statement.bindLong(5, entity.time)
        statement.bindText(6, entity.repeatMode)
        statement.bindText(7, entity.repeatEnd)
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * Returns the row id SQLite reports for the insert: the entity's id when it is nonzero, and a
   * freshly assigned one when it was 0.
   */
  public override suspend fun insert(reminder: ReminderEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfReminderEntity.insertAndReturnId(_connection, reminder)
    _result
  }

  /**
   * Writes every column of the row whose id equals reminder.id; when no row has that id, nothing
   * changes and no error is raised.
   */
  public override suspend fun update(reminder: ReminderEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfReminderEntity.handle(_connection, reminder)
  }

  /**
   * Returns the row with this id, or null when none matches; only the first row the statement
   * yields is read.
   */
  public override suspend fun `get`(id: Long): ReminderEntity? {
    val _sql: String = "SELECT * FROM reminder WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Indexes are looked up by name because the query selects *; getColumnIndexOrThrow throws
        // if a column is missing from the result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTemplateId: Int = getColumnIndexOrThrow(_stmt, "template_id")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "is_enabled")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfRepeatMode: Int = getColumnIndexOrThrow(_stmt, "repeat_mode")
        val _columnIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_stmt, "repeat_end")
        val _result: ReminderEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTemplateId: Long
          _tmpTemplateId = _stmt.getLong(_columnIndexOfTemplateId)
          val _tmpIsEnabled: Int
          // The column is read as a Long and narrowed to Int, matching ReminderEntity's isEnabled
          // type.
          _tmpIsEnabled = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpRepeatMode: String
          _tmpRepeatMode = _stmt.getText(_columnIndexOfRepeatMode)
          val _tmpRepeatEnd: String
          _tmpRepeatEnd = _stmt.getText(_columnIndexOfRepeatEnd)
          // Arguments are positional, so they must follow ReminderEntity's constructor parameter
          // order.
          _result = ReminderEntity(_tmpId,_tmpTemplateId,_tmpIsEnabled,_tmpStartDate,_tmpTime,_tmpRepeatMode,_tmpRepeatEnd)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * The table keeps the time of day in the single `time` column, so ordering by it orders by hour
   * and then minute.
   */
  public override suspend fun listAll(): List<ReminderEntity> {
    val _sql: String = "SELECT * FROM reminder ORDER BY time"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTemplateId: Int = getColumnIndexOrThrow(_stmt, "template_id")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "is_enabled")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfRepeatMode: Int = getColumnIndexOrThrow(_stmt, "repeat_mode")
        val _columnIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_stmt, "repeat_end")
        // Starts empty, so a table with no rows yields an empty list rather than null.
        val _result: MutableList<ReminderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReminderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTemplateId: Long
          _tmpTemplateId = _stmt.getLong(_columnIndexOfTemplateId)
          val _tmpIsEnabled: Int
          _tmpIsEnabled = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpRepeatMode: String
          _tmpRepeatMode = _stmt.getText(_columnIndexOfRepeatMode)
          val _tmpRepeatEnd: String
          _tmpRepeatEnd = _stmt.getText(_columnIndexOfRepeatEnd)
          _item = ReminderEntity(_tmpId,_tmpTemplateId,_tmpIsEnabled,_tmpStartDate,_tmpTime,_tmpRepeatMode,_tmpRepeatEnd)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only rows whose is_enabled is exactly 1; unlike listAll there is no ORDER BY, so rows
   * come in whatever order SQLite yields.
   */
  public override suspend fun listEnabled(): List<ReminderEntity> {
    val _sql: String = "SELECT * FROM reminder WHERE is_enabled = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTemplateId: Int = getColumnIndexOrThrow(_stmt, "template_id")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "is_enabled")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfRepeatMode: Int = getColumnIndexOrThrow(_stmt, "repeat_mode")
        val _columnIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_stmt, "repeat_end")
        val _result: MutableList<ReminderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReminderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTemplateId: Long
          _tmpTemplateId = _stmt.getLong(_columnIndexOfTemplateId)
          val _tmpIsEnabled: Int
          _tmpIsEnabled = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpRepeatMode: String
          _tmpRepeatMode = _stmt.getText(_columnIndexOfRepeatMode)
          val _tmpRepeatEnd: String
          _tmpRepeatEnd = _stmt.getText(_columnIndexOfRepeatEnd)
          _item = ReminderEntity(_tmpId,_tmpTemplateId,_tmpIsEnabled,_tmpStartDate,_tmpTime,_tmpRepeatMode,_tmpRepeatEnd)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the row with this id; an id with no row deletes nothing and raises no error.
   */
  public override suspend fun delete(id: Long): Unit {
    val _sql: String = "DELETE FROM reminder WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // step() runs the DELETE; the statement produces no rows, so its return value is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets only is_enabled on one row and leaves the other columns untouched, unlike update(); a
   * missing id changes nothing.
   */
  public override suspend fun setEnabled(id: Long, isEnabled: Int): Unit {
    val _sql: String = "UPDATE reminder SET is_enabled = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound first because the value's placeholder comes before the id's in the SQL.
        _stmt.bindLong(_argIndex, isEnabled.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one reminder for the template, or null when none has it; with LIMIT 1 and no ORDER BY,
   * which row comes back is not fixed when several share the template id.
   */
  public override suspend fun getByTemplateId(templateId: Long): ReminderEntity? {
    val _sql: String = "SELECT * FROM reminder WHERE template_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, templateId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTemplateId: Int = getColumnIndexOrThrow(_stmt, "template_id")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "is_enabled")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfRepeatMode: Int = getColumnIndexOrThrow(_stmt, "repeat_mode")
        val _columnIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_stmt, "repeat_end")
        val _result: ReminderEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTemplateId: Long
          _tmpTemplateId = _stmt.getLong(_columnIndexOfTemplateId)
          val _tmpIsEnabled: Int
          _tmpIsEnabled = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          val _tmpStartDate: Long
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpRepeatMode: String
          _tmpRepeatMode = _stmt.getText(_columnIndexOfRepeatMode)
          val _tmpRepeatEnd: String
          _tmpRepeatEnd = _stmt.getText(_columnIndexOfRepeatEnd)
          _result = ReminderEntity(_tmpId,_tmpTemplateId,_tmpIsEnabled,_tmpStartDate,_tmpTime,_tmpRepeatMode,_tmpRepeatEnd)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps to a Long, Int or String read directly, so Room needs no
     * type converters for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
