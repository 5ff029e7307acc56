package com.mivono.journal.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivono.journal.data.local.entity.TemplateEntity
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier")
@Generated("androidx.room.RoomProcessor")
public class TemplateDao_Impl(
  __db: RoomDatabase,
) : TemplateDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTemplateEntity: EntityInsertAdapter<TemplateEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTemplateEntity = object : EntityInsertAdapter<TemplateEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `template` (`id`,`comment`,`items`,`is_favorite`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TemplateEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.comment)
        statement.bindText(3, entity.items)
        statement.bindLong(4, entity.isFavorite.toLong())
      }
    }
  }

  public override suspend fun insert(template: TemplateEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTemplateEntity.insertAndReturnId(_connection, template)
  }

  public override suspend fun listAll(): List<TemplateEntity> {
    // The template table keeps no use_count column, so favorites first is the whole order.
    val _sql: String = "SELECT * FROM template ORDER BY is_favorite DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfItems: Int = getColumnIndexOrThrow(_stmt, "items")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _result: MutableList<TemplateEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TemplateEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          val _tmpItems: String
          _tmpItems = _stmt.getText(_columnIndexOfItems)
          val _tmpIsFavorite: Int
          _tmpIsFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item = TemplateEntity(_tmpId,_tmpComment,_tmpItems,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(id: Long): TemplateEntity? {
    val _sql: String = "SELECT * FROM template WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfItems: Int = getColumnIndexOrThrow(_stmt, "items")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _result: TemplateEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          val _tmpItems: String
          _tmpItems = _stmt.getText(_columnIndexOfItems)
          val _tmpIsFavorite: Int
          _tmpIsFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _result = TemplateEntity(_tmpId,_tmpComment,_tmpItems,_tmpIsFavorite)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun batchGet(ids: List<Long>): List<TemplateEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM template WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfItems: Int = getColumnIndexOrThrow(_stmt, "items")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
        val _result: MutableList<TemplateEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: TemplateEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          val _tmpItems: String
          _tmpItems = _stmt.getText(_columnIndexOfItems)
          val _tmpIsFavorite: Int
          _tmpIsFavorite = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _item_1 = TemplateEntity(_tmpId,_tmpComment,_tmpItems,_tmpIsFavorite)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setFavorite(id: Long, isFavorite: Int) {
    val _sql: String = "UPDATE template SET is_favorite = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, isFavorite.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(id: Long) {
    val _sql: String = "DELETE FROM template WHERE id = ?"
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

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
