/*
 * Declares the Room database for one owner's journal data. It exposes one DAO accessor for each
 * data area and registers Converters so that BigDecimal amounts and repeat settings are stored as
 * text columns.
 */
package com.mivono.journal.data.local

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.mivono.journal.data.local.dao.AccountDao
import com.mivono.journal.data.local.dao.EntryDao
import com.mivono.journal.data.local.dao.LedgerDao
import com.mivono.journal.data.local.dao.QuickFillCandidateDao
import com.mivono.journal.data.local.dao.ReminderDao
import com.mivono.journal.data.local.dao.StatementDao
import com.mivono.journal.data.local.dao.TemplateDao

/** One database file per owning user. */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementations of these abstract accessors.
     */
    abstract fun accountDao(): AccountDao
    abstract fun entryDao(): EntryDao
    abstract fun ledgerDao(): LedgerDao
    abstract fun templateDao(): TemplateDao
    abstract fun reminderDao(): ReminderDao
    abstract fun quickFillCandidateDao(): QuickFillCandidateDao
    abstract fun statementDao(): StatementDao
}
