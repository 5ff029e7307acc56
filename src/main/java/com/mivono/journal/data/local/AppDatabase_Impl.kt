package com.mivono.journal.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.dao.AccountDao_Impl
import com.mivono.journal.data.local.dao.EntryDao
import com.mivono.journal.data.local.dao.EntryDao_Impl
import com.mivono.journal.data.local.dao.LedgerDao
import com.mivono.journal.data.local.dao.LedgerDao_Impl
import com.mivono.journal.data.local.dao.QuickFillCandidateDao
import com.mivono.journal.data.local.dao.QuickFillCandidateDao_Impl
import com.mivono.journal.data.local.dao.ReminderDao
import com.mivono.journal.data.local.dao.ReminderDao_Impl
import com.mivono.journal.data.local.dao.StatementDao
import com.mivono.journal.data.local.dao.StatementDao_Impl
import com.mivono.journal.data.local.dao.TemplateDao
import com.mivono.journal.data.local.dao.TemplateDao_Impl
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  private val _accountDao: Lazy<AccountDao> = lazy {
    AccountDao_Impl(this)
  }

  private val _entryDao: Lazy<EntryDao> = lazy {
    EntryDao_Impl(this)
  }

  private val _ledgerDao: Lazy<LedgerDao> = lazy {
    LedgerDao_Impl(this)
  }

  private val _templateDao: Lazy<TemplateDao> = lazy {
    TemplateDao_Impl(this)
  }

  private val _reminderDao: Lazy<ReminderDao> = lazy {
    ReminderDao_Impl(this)
  }

  private val _quickFillCandidateDao: Lazy<QuickFillCandidateDao> = lazy {
    QuickFillCandidateDao_Impl(this)
  }

  private val _statementDao: Lazy<StatementDao> = lazy {
    StatementDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "5f977a2b807a0f65e8e5322c5d4ef8d6", "ff8661814342e41c8661af928d3a6a3c") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `accounting_element` INTEGER NOT NULL, `is_contra` INTEGER NOT NULL, `is_cash_flow_affected` INTEGER NOT NULL, `is_temporary` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_title` ON `account` (`title`)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_path` ON `account` (`path`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `account_parent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `parent_account_id` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE , FOREIGN KEY(`parent_account_id`) REFERENCES `account`(`id`) ON UPDATE RESTRICT ON DELETE RESTRICT )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_account_parent_account_id_parent_account_id` ON `account_parent` (`account_id`, `parent_account_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_account_parent_parent_account_id` ON `account_parent` (`parent_account_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `comment` TEXT NOT NULL, `is_closing` INTEGER NOT NULL, `exclusive_period` INTEGER, `amount` TEXT NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_entry_date` ON `entry` (`date`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `entry_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entry_id` INTEGER NOT NULL, `operation` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `amount` TEXT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account`(`id`) ON UPDATE RESTRICT ON DELETE RESTRICT , FOREIGN KEY(`entry_id`) REFERENCES `entry`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_entry_item_entry_id` ON `entry_item` (`entry_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_entry_item_account_id` ON `entry_item` (`account_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ledger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `period` INTEGER NOT NULL, `date` INTEGER NOT NULL, `opening_balance` TEXT, `ending_balance` TEXT, `balance_before_closing` TEXT, FOREIGN KEY(`account_id`) REFERENCES `account`(`id`) ON UPDATE RESTRICT ON DELETE RESTRICT )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ledger_account_id_period_date` ON `ledger` (`account_id`, `period`, `date`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ledger_period_date` ON `ledger` (`period`, `date`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ledger_date_account_id` ON `ledger` (`date`, `account_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ledger_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ledger_id` INTEGER NOT NULL, `entry_item_id` INTEGER NOT NULL, `exclusive_period` INTEGER, FOREIGN KEY(`ledger_id`) REFERENCES `ledger`(`id`) ON UPDATE RESTRICT ON DELETE RESTRICT , FOREIGN KEY(`entry_item_id`) REFERENCES `entry_item`(`id`) ON UPDATE RESTRICT ON DELETE RESTRICT )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ledger_item_entry_item_id` ON `ledger_item` (`entry_item_id`)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ledger_item_ledger_id_entry_item_id` ON `ledger_item` (`ledger_id`, `entry_item_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `template` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment` TEXT NOT NULL, `items` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `template_id` INTEGER NOT NULL, `is_enabled` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `time` REAL NOT NULL, `repeat_mode` TEXT NOT NULL, `repeat_end` TEXT NOT NULL, FOREIGN KEY(`template_id`) REFERENCES `template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminder_template_id` ON `reminder` (`template_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quick_fill_candidate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `is_primary` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_quick_fill_candidate_account_id` ON `quick_fill_candidate` (`account_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trial_balance` (`date` INTEGER NOT NULL, `period` INTEGER NOT NULL, `accounts` TEXT NOT NULL, `sum` TEXT NOT NULL, PRIMARY KEY(`date`, `period`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `income_statement` (`date` INTEGER NOT NULL, `period` INTEGER NOT NULL, `accounts` TEXT NOT NULL, `net_income` TEXT NOT NULL, PRIMARY KEY(`date`, `period`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cash_flow_statement` (`date` INTEGER NOT NULL, `period` INTEGER NOT NULL, `accounts` TEXT NOT NULL, `net_inflow` TEXT NOT NULL, PRIMARY KEY(`date`, `period`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `equity_statement` (`date` INTEGER NOT NULL, `period` INTEGER NOT NULL, `accounts` TEXT NOT NULL, `equity` TEXT NOT NULL, PRIMARY KEY(`date`, `period`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `balance_sheet` (`date` INTEGER NOT NULL, `accounts` TEXT NOT NULL, `asset` TEXT NOT NULL, `liability` TEXT NOT NULL, `equity` TEXT NOT NULL, PRIMARY KEY(`date`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f977a2b807a0f65e8e5322c5d4ef8d6')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `account`")
        connection.execSQL("DROP TABLE IF EXISTS `account_parent`")
        connection.execSQL("DROP TABLE IF EXISTS `entry`")
        connection.execSQL("DROP TABLE IF EXISTS `entry_item`")
        connection.execSQL("DROP TABLE IF EXISTS `ledger`")
        connection.execSQL("DROP TABLE IF EXISTS `ledger_item`")
        connection.execSQL("DROP TABLE IF EXISTS `template`")
        connection.execSQL("DROP TABLE IF EXISTS `reminder`")
        connection.execSQL("DROP TABLE IF EXISTS `quick_fill_candidate`")
        connection.execSQL("DROP TABLE IF EXISTS `trial_balance`")
        connection.execSQL("DROP TABLE IF EXISTS `income_statement`")
        connection.execSQL("DROP TABLE IF EXISTS `cash_flow_statement`")
        connection.execSQL("DROP TABLE IF EXISTS `equity_statement`")
        connection.execSQL("DROP TABLE IF EXISTS `balance_sheet`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit =
          dropFtsSyncTriggers(connection)

      public override fun onPostMigrate(connection: SQLiteConnection): Unit = Unit

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsAccount: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAccount.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAccount.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsAccount.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        _columnsAccount.put("accounting_element", TableInfo.Column("accounting_element", "INTEGER",
            true, 0, null, 1))
        _columnsAccount.put("is_contra", TableInfo.Column("is_contra", "INTEGER", true, 0, null, 1))
        _columnsAccount.put("is_cash_flow_affected", TableInfo.Column("is_cash_flow_affected",
            "INTEGER", true, 0, null, 1))
        _columnsAccount.put("is_temporary", TableInfo.Column("is_temporary", "INTEGER", true, 0,
            null, 1))
        _columnsAccount.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, null,
            1))
        val _foreignKeysAccount: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAccount: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAccount.add(TableInfo.Index("index_account_title", true, listOf("title"),
            listOf("ASC")))
        _indicesAccount.add(TableInfo.Index("index_account_path", true, listOf("path"),
            listOf("ASC")))
        val _infoAccount: TableInfo = TableInfo("account", _columnsAccount, _foreignKeysAccount,
            _indicesAccount)
        val _existingAccount: TableInfo = read(connection, "account")
        if (!_infoAccount.equals(_existingAccount)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |account(com.mivono.journal.data.local.entity.AccountEntity).
              | Expected:
              |""".trimMargin() + _infoAccount + """
              |
              | Found:
              |""".trimMargin() + _existingAccount)
        }
        val _columnsAccountParent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAccountParent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAccountParent.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0,
            null, 1))
        _columnsAccountParent.put("parent_account_id", TableInfo.Column("parent_account_id",
            "INTEGER", true, 0, null, 1))
        val _foreignKeysAccountParent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAccountParent.add(TableInfo.ForeignKey("account", "CASCADE", "RESTRICT",
            listOf("account_id"), listOf("id")))
        _foreignKeysAccountParent.add(TableInfo.ForeignKey("account", "RESTRICT", "RESTRICT",
            listOf("parent_account_id"), listOf("id")))
        val _indicesAccountParent: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAccountParent.add(TableInfo.Index("index_account_parent_account_id_parent_account_id",
            true, listOf("account_id", "parent_account_id"), listOf("ASC", "ASC")))
        _indicesAccountParent.add(TableInfo.Index("index_account_parent_parent_account_id", false,
            listOf("parent_account_id"), listOf("ASC")))
        val _infoAccountParent: TableInfo = TableInfo("account_parent", _columnsAccountParent,
            _foreignKeysAccountParent, _indicesAccountParent)
        val _existingAccountParent: TableInfo = read(connection, "account_parent")
        if (!_infoAccountParent.equals(_existingAccountParent)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |account_parent(com.mivono.journal.data.local.entity.AccountParentEntity).
              | Expected:
              |""".trimMargin() + _infoAccountParent + """
              |
              | Found:
              |""".trimMargin() + _existingAccountParent)
        }
        val _columnsEntry: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEntry.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsEntry.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, 1))
        _columnsEntry.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null, 1))
        _columnsEntry.put("is_closing", TableInfo.Column("is_closing", "INTEGER", true, 0, null, 1))
        _columnsEntry.put("exclusive_period", TableInfo.Column("exclusive_period", "INTEGER", false,
            0, null, 1))
        _columnsEntry.put("amount", TableInfo.Column("amount", "TEXT", true, 0, null, 1))
        val _foreignKeysEntry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEntry: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEntry.add(TableInfo.Index("index_entry_date", false, listOf("date"), listOf("ASC")))
        val _infoEntry: TableInfo = TableInfo("entry", _columnsEntry, _foreignKeysEntry,
            _indicesEntry)
        val _existingEntry: TableInfo = read(connection, "entry")
        if (!_infoEntry.equals(_existingEntry)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |entry(com.mivono.journal.data.local.entity.EntryEntity).
              | Expected:
              |""".trimMargin() + _infoEntry + """
              |
              | Found:
              |""".trimMargin() + _existingEntry)
        }
        val _columnsEntryItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEntryItem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsEntryItem.put("entry_id", TableInfo.Column("entry_id", "INTEGER", true, 0, null, 1))
        _columnsEntryItem.put("operation", TableInfo.Column("operation", "INTEGER", true, 0, null,
            1))
        _columnsEntryItem.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null,
            1))
        _columnsEntryItem.put("amount", TableInfo.Column("amount", "TEXT", true, 0, null, 1))
        val _foreignKeysEntryItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysEntryItem.add(TableInfo.ForeignKey("account", "RESTRICT", "RESTRICT",
            listOf("account_id"), listOf("id")))
        _foreignKeysEntryItem.add(TableInfo.ForeignKey("entry", "CASCADE", "RESTRICT",
            listOf("entry_id"), listOf("id")))
        val _indicesEntryItem: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesEntryItem.add(TableInfo.Index("index_entry_item_entry_id", false, listOf("entry_id"),
            listOf("ASC")))
        _indicesEntryItem.add(TableInfo.Index("index_entry_item_account_id", false, listOf("account_id"),
            listOf("ASC")))
        val _infoEntryItem: TableInfo = TableInfo("entry_item", _columnsEntryItem,
            _foreignKeysEntryItem, _indicesEntryItem)
        val _existingEntryItem: TableInfo = read(connection, "entry_item")
        if (!_infoEntryItem.equals(_existingEntryItem)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |entry_item(com.mivono.journal.data.local.entity.EntryItemEntity).
              | Expected:
              |""".trimMargin() + _infoEntryItem + """
              |
              | Found:
              |""".trimMargin() + _existingEntryItem)
        }
        val _columnsLedger: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLedger.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLedger.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, 1))
        _columnsLedger.put("period", TableInfo.Column("period", "INTEGER", true, 0, null, 1))
        _columnsLedger.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, 1))
        _columnsLedger.put("opening_balance", TableInfo.Column("opening_balance", "TEXT", false, 0,
            null, 1))
        _columnsLedger.put("ending_balance", TableInfo.Column("ending_balance", "TEXT", false, 0,
            null, 1))
        _columnsLedger.put("balance_before_closing", TableInfo.Column("balance_before_closing",
            "TEXT", false, 0, null, 1))
        val _foreignKeysLedger: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysLedger.add(TableInfo.ForeignKey("account", "RESTRICT", "RESTRICT",
            listOf("account_id"), listOf("id")))
        val _indicesLedger: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLedger.add(TableInfo.Index("index_ledger_account_id_period_date", true,
            listOf("account_id", "period", "date"), listOf("ASC", "ASC", "ASC")))
        _indicesLedger.add(TableInfo.Index("index_ledger_period_date", false, listOf("period",
            "date"), listOf("ASC", "ASC")))
        _indicesLedger.add(TableInfo.Index("index_ledger_date_account_id", false,
            listOf("date", "account_id"), listOf("ASC", "ASC")))
        val _infoLedger: TableInfo = TableInfo("ledger", _columnsLedger, _foreignKeysLedger,
            _indicesLedger)
        val _existingLedger: TableInfo = read(connection, "ledger")
        if (!_infoLedger.equals(_existingLedger)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ledger(com.mivono.journal.data.local.entity.LedgerEntity).
              | Expected:
              |""".trimMargin() + _infoLedger + """
              |
              | Found:
              |""".trimMargin() + _existingLedger)
        }
        val _columnsLedgerItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLedgerItem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLedgerItem.put("ledger_id", TableInfo.Column("ledger_id", "INTEGER", true, 0, null,
            1))
        _columnsLedgerItem.put("entry_item_id", TableInfo.Column("entry_item_id", "INTEGER", true,
            0, null, 1))
        _columnsLedgerItem.put("exclusive_period", TableInfo.Column("exclusive_period", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysLedgerItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysLedgerItem.add(TableInfo.ForeignKey("ledger", "RESTRICT", "RESTRICT",
            listOf("ledger_id"), listOf("id")))
        _foreignKeysLedgerItem.add(TableInfo.ForeignKey("entry_item", "RESTRICT", "RESTRICT",
            listOf("entry_item_id"), listOf("id")))
        val _indicesLedgerItem: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLedgerItem.add(TableInfo.Index("index_ledger_item_entry_item_id", false,
            listOf("entry_item_id"), listOf("ASC")))
        _indicesLedgerItem.add(TableInfo.Index("index_ledger_item_ledger_id_entry_item_id", true,
            listOf("ledger_id", "entry_item_id"), listOf("ASC", "ASC")))
        val _infoLedgerItem: TableInfo = TableInfo("ledger_item", _columnsLedgerItem,
            _foreignKeysLedgerItem, _indicesLedgerItem)
        val _existingLedgerItem: TableInfo = read(connection, "ledger_item")
        if (!_infoLedgerItem.equals(_existingLedgerItem)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ledger_item(com.mivono.journal.data.local.entity.LedgerItemEntity).
              | Expected:
              |""".trimMargin() + _infoLedgerItem + """
              |
              | Found:
              |""".trimMargin() + _existingLedgerItem)
        }
        val _columnsTemplate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTemplate.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsTemplate.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null, 1))
        _columnsTemplate.put("items", TableInfo.Column("items", "TEXT", true, 0, null, 1))
        _columnsTemplate.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, null,
            1))
        val _foreignKeysTemplate: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTemplate: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTemplate: TableInfo = TableInfo("template", _columnsTemplate,
            _foreignKeysTemplate, _indicesTemplate)
        val _existingTemplate: TableInfo = read(connection, "template")
        if (!_infoTemplate.equals(_existingTemplate)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |template(com.mivono.journal.data.local.entity.TemplateEntity).
              | Expected:
              |""".trimMargin() + _infoTemplate + """
              |
              | Found:
              |""".trimMargin() + _existingTemplate)
        }
        val _columnsReminder: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReminder.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsReminder.put("template_id", TableInfo.Column("template_id", "INTEGER", true, 0, null,
            1))
        _columnsReminder.put("is_enabled", TableInfo.Column("is_enabled", "INTEGER", true, 0, null,
            1))
        _columnsReminder.put("start_date", TableInfo.Column("start_date", "INTEGER", true, 0, null,
            1))
        _columnsReminder.put("time", TableInfo.Column("time", "REAL", true, 0, null, 1))
        _columnsReminder.put("repeat_mode", TableInfo.Column("repeat_mode", "TEXT", true, 0, null,
            1))
        _columnsReminder.put("repeat_end", TableInfo.Column("repeat_end", "TEXT", true, 0, null, 1))
        val _foreignKeysReminder: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysReminder.add(TableInfo.ForeignKey("template", "CASCADE", "NO ACTION",
            listOf("template_id"), listOf("id")))
        val _indicesReminder: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesReminder.add(TableInfo.Index("index_reminder_template_id", true,
            listOf("template_id"), listOf("ASC")))
        val _infoReminder: TableInfo = TableInfo("reminder", _columnsReminder,
            _foreignKeysReminder, _indicesReminder)
        val _existingReminder: TableInfo = read(connection, "reminder")
        if (!_infoReminder.equals(_existingReminder)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reminder(com.mivono.journal.data.local.entity.ReminderEntity).
              | Expected:
              |""".trimMargin() + _infoReminder + """
              |
              | Found:
              |""".trimMargin() + _existingReminder)
        }
        val _columnsQuickFillCandidate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuickFillCandidate.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsQuickFillCandidate.put("account_id", TableInfo.Column("account_id", "INTEGER", true,
            0, null, 1))
        _columnsQuickFillCandidate.put("is_primary", TableInfo.Column("is_primary", "INTEGER", true,
            0, null, 1))
        _columnsQuickFillCandidate.put("sort_order", TableInfo.Column("sort_order", "INTEGER", true,
            0, null, 1))
        val _foreignKeysQuickFillCandidate: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysQuickFillCandidate.add(TableInfo.ForeignKey("account", "CASCADE", "NO ACTION",
            listOf("account_id"), listOf("id")))
        val _indicesQuickFillCandidate: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesQuickFillCandidate.add(TableInfo.Index("index_quick_fill_candidate_account_id", true,
            listOf("account_id"), listOf("ASC")))
        val _infoQuickFillCandidate: TableInfo = TableInfo("quick_fill_candidate",
            _columnsQuickFillCandidate, _foreignKeysQuickFillCandidate, _indicesQuickFillCandidate)
        val _existingQuickFillCandidate: TableInfo = read(connection, "quick_fill_candidate")
        if (!_infoQuickFillCandidate.equals(_existingQuickFillCandidate)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |quick_fill_candidate(com.mivono.journal.data.local.entity.QuickFillCandidateEntity).
              | Expected:
              |""".trimMargin() + _infoQuickFillCandidate + """
              |
              | Found:
              |""".trimMargin() + _existingQuickFillCandidate)
        }
        val _columnsTrialBalance: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTrialBalance.put("date", TableInfo.Column("date", "INTEGER", true, 1, null, 1))
        _columnsTrialBalance.put("period", TableInfo.Column("period", "INTEGER", true, 2, null, 1))
        _columnsTrialBalance.put("accounts", TableInfo.Column("accounts", "TEXT", true, 0, null, 1))
        _columnsTrialBalance.put("sum", TableInfo.Column("sum", "TEXT", true, 0, null, 1))
        val _foreignKeysTrialBalance: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTrialBalance: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTrialBalance: TableInfo = TableInfo("trial_balance", _columnsTrialBalance,
            _foreignKeysTrialBalance, _indicesTrialBalance)
        val _existingTrialBalance: TableInfo = read(connection, "trial_balance")
        if (!_infoTrialBalance.equals(_existingTrialBalance)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |trial_balance(com.mivono.journal.data.local.entity.TrialBalanceEntity).
              | Expected:
              |""".trimMargin() + _infoTrialBalance + """
              |
              | Found:
              |""".trimMargin() + _existingTrialBalance)
        }
        val _columnsIncomeStatement: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsIncomeStatement.put("date", TableInfo.Column("date", "INTEGER", true, 1, null, 1))
        _columnsIncomeStatement.put("period", TableInfo.Column("period", "INTEGER", true, 2, null,
            1))
        _columnsIncomeStatement.put("accounts", TableInfo.Column("accounts", "TEXT", true, 0, null,
            1))
        _columnsIncomeStatement.put("net_income", TableInfo.Column("net_income", "TEXT", true, 0,
            null, 1))
        val _foreignKeysIncomeStatement: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesIncomeStatement: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoIncomeStatement: TableInfo = TableInfo("income_statement",
            _columnsIncomeStatement, _foreignKeysIncomeStatement, _indicesIncomeStatement)
        val _existingIncomeStatement: TableInfo = read(connection, "income_statement")
        if (!_infoIncomeStatement.equals(_existingIncomeStatement)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |income_statement(com.mivono.journal.data.local.entity.IncomeStatementEntity).
              | Expected:
              |""".trimMargin() + _infoIncomeStatement + """
              |
              | Found:
              |""".trimMargin() + _existingIncomeStatement)
        }
        val _columnsCashFlowStatement: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCashFlowStatement.put("date", TableInfo.Column("date", "INTEGER", true, 1, null, 1))
        _columnsCashFlowStatement.put("period", TableInfo.Column("period", "INTEGER", true, 2, null,
            1))
        _columnsCashFlowStatement.put("accounts", TableInfo.Column("accounts", "TEXT", true, 0, null,
            1))
        _columnsCashFlowStatement.put("net_inflow", TableInfo.Column("net_inflow", "TEXT", true, 0,
            null, 1))
        val _foreignKeysCashFlowStatement: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCashFlowStatement: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCashFlowStatement: TableInfo = TableInfo("cash_flow_statement",
            _columnsCashFlowStatement, _foreignKeysCashFlowStatement, _indicesCashFlowStatement)
        val _existingCashFlowStatement: TableInfo = read(connection, "cash_flow_statement")
        if (!_infoCashFlowStatement.equals(_existingCashFlowStatement)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cash_flow_statement(com.mivono.journal.data.local.entity.CashFlowStatementEntity).
              | Expected:
              |""".trimMargin() + _infoCashFlowStatement + """
              |
              | Found:
              |""".trimMargin() + _existingCashFlowStatement)
        }
        val _columnsEquityStatement: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEquityStatement.put("date", TableInfo.Column("date", "INTEGER", true, 1, null, 1))
        _columnsEquityStatement.put("period", TableInfo.Column("period", "INTEGER", true, 2, null,
            1))
        _columnsEquityStatement.put("accounts", TableInfo.Column("accounts", "TEXT", true, 0, null,
            1))
        _columnsEquityStatement.put("equity", TableInfo.Column("equity", "TEXT", true, 0, null, 1))
        val _foreignKeysEquityStatement: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEquityStatement: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEquityStatement: TableInfo = TableInfo("equity_statement",
            _columnsEquityStatement, _foreignKeysEquityStatement, _indicesEquityStatement)
        val _existingEquityStatement: TableInfo = read(connection, "equity_statement")
        if (!_infoEquityStatement.equals(_existingEquityStatement)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |equity_statement(com.mivono.journal.data.local.entity.EquityStatementEntity).
              | Expected:
              |""".trimMargin() + _infoEquityStatement + """
              |
              | Found:
              |""".trimMargin() + _existingEquityStatement)
        }
        val _columnsBalanceSheet: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBalanceSheet.put("date", TableInfo.Column("date", "INTEGER", true, 1, null, 1))
        _columnsBalanceSheet.put("accounts", TableInfo.Column("accounts", "TEXT", true, 0, null, 1))
        _columnsBalanceSheet.put("asset", TableInfo.Column("asset", "TEXT", true, 0, null, 1))
        _columnsBalanceSheet.put("liability", TableInfo.Column("liability", "TEXT", true, 0, null,
            1))
        _columnsBalanceSheet.put("equity", TableInfo.Column("equity", "TEXT", true, 0, null, 1))
        val _foreignKeysBalanceSheet: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBalanceSheet: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBalanceSheet: TableInfo = TableInfo("balance_sheet", _columnsBalanceSheet,
            _foreignKeysBalanceSheet, _indicesBalanceSheet)
        val _existingBalanceSheet: TableInfo = read(connection, "balance_sheet")
        if (!_infoBalanceSheet.equals(_existingBalanceSheet)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |balance_sheet(com.mivono.journal.data.local.entity.BalanceSheetEntity).
              | Expected:
              |""".trimMargin() + _infoBalanceSheet + """
              |
              | Found:
              |""".trimMargin() + _existingBalanceSheet)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "account", "account_parent",
        "entry", "entry_item", "ledger", "ledger_item", "template", "reminder",
        "quick_fill_candidate", "trial_balance", "income_statement", "cash_flow_statement",
        "equity_statement", "balance_sheet")
  }

  public override fun clearAllTables() {
    super.performClear(true, "account_parent", "ledger_item", "entry_item", "ledger", "account",
        "entry", "template", "reminder", "quick_fill_candidate", "trial_balance",
        "income_statement", "cash_flow_statement", "equity_statement", "balance_sheet")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AccountDao::class, AccountDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EntryDao::class, EntryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LedgerDao::class, LedgerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TemplateDao::class, TemplateDao_Impl.requiredConverters)
    _typeConvertersMap.put(ReminderDao::class, ReminderDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuickFillCandidateDao::class,
        QuickFillCandidateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StatementDao::class, StatementDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun accountDao(): AccountDao = _accountDao.value

  public override fun entryDao(): EntryDao = _entryDao.value

  public override fun ledgerDao(): LedgerDao = _ledgerDao.value

  public override fun templateDao(): TemplateDao = _templateDao.value

  public override fun reminderDao(): ReminderDao = _reminderDao.value

  public override fun quickFillCandidateDao(): QuickFillCandidateDao = _quickFillCandidateDao.value

  public override fun statementDao(): StatementDao = _statementDao.value
}
