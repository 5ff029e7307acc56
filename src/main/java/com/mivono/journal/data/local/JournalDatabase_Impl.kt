/*
 * Builds the journal database around a single `owner` table. An open delegate at schema version 1
 * creates or drops that table, checks its on-disk layout against the expected columns, starts
 * invalidation tracking on open and drops FTS sync triggers before a migration. Clearing and
 * invalidation tracking cover only `owner`. No auto-migrations are registered. One lazily built
 * OwnerDao is handed out.
 */
package com.mivono.journal.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.mivono.journal.data.local.dao.OwnerDao
import com.mivono.journal.data.local.dao.OwnerDao_Impl
import kotlin.reflect.KClass

@Suppress("ktlint:standard:property-naming", "ktlint:standard:class-naming", "ktlint:standard:max-line-length", "ktlint:standard:no-multi-spaces", "ktlint:standard:function-naming", "UNCHECKED_CAST")
class JournalDatabase_Impl : JournalDatabase() {
  /**
   * Built on the first ownerDao call and then reused, so every caller shares one OwnerDao_Impl
   * bound to this database; Kotlin's default lazy is synchronized, so concurrent first calls still
   * create only one.
   */
  private val _ownerDao: Lazy<OwnerDao> = lazy {
    OwnerDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash string is the same one createAllTables writes into room_master_table, so the
    // two must stay identical if either changes.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "8130ce629253f10cfa440963f1123e9c", "2c30377747c8488a85eb224e4f081437") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column names, types and nullability here must agree with the TableInfo built in
        // onValidateSchema, or a freshly created database would fail its own validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `owner` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `currency` TEXT, `start_of_week` INTEGER NOT NULL, `balance_sheet_month` INTEGER NOT NULL, `balance_sheet_day` INTEGER NOT NULL, `minimum_accounting_cycle` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8130ce629253f10cfa440963f1123e9c')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only `owner` is dropped; room_master_table is left in place and createAllTables replaces
        // its row.
        connection.execSQL("DROP TABLE IF EXISTS `owner`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step; this schema declares no FTS tables of its own.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsOwner: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Each Column gives name, SQL type, not-null flag, primary-key position and default; `id`
        // alone has position 1, making it the single primary key, and `currency` is the only
        // nullable column.
        _columnsOwner.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOwner.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOwner.put("currency", TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOwner.put("start_of_week", TableInfo.Column("start_of_week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOwner.put("balance_sheet_month", TableInfo.Column("balance_sheet_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOwner.put("balance_sheet_day", TableInfo.Column("balance_sheet_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOwner.put("minimum_accounting_cycle", TableInfo.Column("minimum_accounting_cycle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOwner: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOwner: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOwner: TableInfo = TableInfo("owner", _columnsOwner, _foreignKeysOwner, _indicesOwner)
        // read inspects the live `owner` table through this connection, and equals compares
        // columns, foreign keys and indices together, so for example a NOT NULL `currency` on disk
        // fails validation with an Expected/Found message.
        val _existingOwner: TableInfo = read(connection, "owner")
        if (!_infoOwner.equals(_existingOwner)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |owner(com.mivono.journal.data.local.entity.OwnerEntity).
              | Expected:
              |""".trimMargin() + _infoOwner + """
              |
              | Found:
              |""".trimMargin() + _existingOwner)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "owner")
  }

  public override fun clearAllTables() {
    // Empties `owner` only; the false flag matches the empty foreign-key set declared in
    // onValidateSchema.
    super.performClear(false, "owner")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(OwnerDao::class, OwnerDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Both auto-migration hooks return new empty collections, so nothing is migrated automatically
   * and the spec map passed to createAutoMigrations is ignored.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun ownerDao(): OwnerDao = _ownerDao.value
}
