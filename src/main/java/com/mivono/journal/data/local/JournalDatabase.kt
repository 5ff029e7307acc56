package com.mivono.journal.data.local

import androidx.room.RoomDatabase
import com.mivono.journal.data.local.dao.OwnerDao

/**
 * The shared, app-wide database holding the owners. Every owner's journal data lives in their
 * own [AppDatabase].
 */
abstract class JournalDatabase : RoomDatabase() {
    /**
     * This holds owner records only. Each owner's entries live in a separate AppDatabase file.
     */
    abstract fun ownerDao(): OwnerDao
}
