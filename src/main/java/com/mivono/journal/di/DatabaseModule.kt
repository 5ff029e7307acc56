package com.mivono.journal.di

import android.content.Context
import androidx.room.Room
import com.mivono.journal.data.local.JournalDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object DatabaseModule {
    /**
     * The shared owners database. Each owner's books live in their own "<ownerId>.sqlite" file
     * (see DatabaseManager); owner ids are UUIDs, so this name cannot clash with one of them.
     */
    @Provides
    @Singleton
    fun provideJournalDatabase(@ApplicationContext context: Context): JournalDatabase {
        return Room.databaseBuilder(context, JournalDatabase::class.java, "journal.sqlite")
            .build()
    }
}
