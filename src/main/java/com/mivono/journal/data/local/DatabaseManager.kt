package com.mivono.journal.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.mivono.journal.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages one Room database per owning user. The currently active [AppDatabase] is held open;
 * switching owners closes the old database and opens another.
 */
@Singleton
class DatabaseManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private var currentDatabase: AppDatabase? = null
    private var currentOwnerId: String? = null

    private val seedCallback = object : RoomDatabase.Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            // onOpen runs on every open, not just creation. That is why each seed checks for its
            // account before inserting.
            seedChart(db)
        }
    }

    /** The currently active owner's database, or null before [switchOwner] has been called. */
    @Synchronized
    fun getAppDatabase(): AppDatabase? = currentDatabase

    @Synchronized
    fun currentOwnerId(): String? = currentOwnerId

    /** Ensures the database for [ownerId] is open and becomes the active one. */
    @Synchronized
    fun switchOwner(ownerId: String): AppDatabase {
        if (ownerId == currentOwnerId && currentDatabase != null) return currentDatabase!!
        // The old database is closed first. If build then fails, the manager has no active owner.
        closeAppDatabase()
        val db = build(ownerId)
        currentOwnerId = ownerId
        currentDatabase = db
        return db
    }

    /**
     * Creates [ownerId]'s database file with its initial schema and accounting-chart seeds, without
     * switching the active database away.
     */
    fun createOwnerDatabase(ownerId: String) {
        if (ownerId == currentOwnerId && currentDatabase != null) {
            return // already open for this owner
        }
        val db = build(ownerId)
        try {
            // Room opens lazily, so touching writableDatabase forces file creation and the onOpen
            // seeding.
            db.openHelper.writableDatabase // force the file to be created and seeds to run
        } finally {
            db.close()
        }
    }

    /** True when [ownerId]'s database already contains journal entries. */
    suspend fun hasEntries(ownerId: String): Boolean = withContext(Dispatchers.IO) {
        // The active database is used only if it belongs to ownerId. Otherwise a temporary
        // instance is opened and closed, which creates and seeds the file if it was absent.
        val db = synchronized(this@DatabaseManager) { currentDatabase?.takeIf { currentOwnerId == ownerId } }
        if (db != null) db.entryDao().count() > 0 else {
            val other = build(ownerId)
            try {
                other.entryDao().count() > 0
            } finally {
                other.close()
            }
        }
    }

    @Synchronized
    fun closeAppDatabase() {
        currentDatabase?.close()
        currentDatabase = null
        currentOwnerId = null
    }

    /** Deletes [ownerId]'s database file entirely. */
    fun deleteDatabase(ownerId: String) {
        // The open connection is closed before its file is removed.
        if (ownerId == currentOwnerId) closeAppDatabase()
        // This file name must match the one used in build.
        context.deleteDatabase("$ownerId.sqlite")
    }

    private fun build(ownerId: String): AppDatabase {
        return Room.databaseBuilder(context, AppDatabase::class.java, "$ownerId.sqlite")
            .addCallback(seedCallback)
            .build()
    }

    internal fun seedChart(db: SupportSQLiteDatabase) {
        val capitalTitle = context.getString(R.string.owners_capital)
        val netIncomeTitle = context.getString(R.string.net_income)

        if (!hasAccount(db, CAPITAL_ID)) {
            db.execSQL(
                """
                INSERT INTO account (
                    id, title, path, accounting_element,
                    is_contra, is_cash_flow_affected, is_temporary, is_favorite
                ) VALUES (?, ?, '0.1', 2, 0, 0, 0, 0)
                """.trimIndent(),
                arrayOf<Any>(CAPITAL_ID, capitalTitle),
            )
        }
        if (!hasAccount(db, NET_INCOME_ID)) {
            db.execSQL(
                """
                INSERT INTO account (
                    id, title, path, accounting_element,
                    is_contra, is_cash_flow_affected, is_temporary, is_favorite
                ) VALUES (?, ?, '0.2', 2, 0, 0, 1, 0)
                """.trimIndent(),
                arrayOf<Any>(NET_INCOME_ID, netIncomeTitle),
            )
        }
    }

    private fun hasAccount(db: SupportSQLiteDatabase, id: Long): Boolean =
        db.query("SELECT id FROM account WHERE id = ?", arrayOf<Any>(id)).use { it.moveToFirst() }

    private companion object {
        /**
         * These fixed ids are what hasAccount looks up, which keeps seeding idempotent across
         * opens.
         */
        const val CAPITAL_ID: Long = 1
        const val NET_INCOME_ID: Long = 2
    }
}
