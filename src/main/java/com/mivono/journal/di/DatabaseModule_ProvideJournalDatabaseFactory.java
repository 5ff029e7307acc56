/*
 * Supplies the journal database to the Dagger graph from a Context provider by delegating to
 * DatabaseModule.INSTANCE.provideJournalDatabase. get() pulls a Context on every call and passes
 * it to the static provideJournalDatabase.
 */
package com.mivono.journal.di;

import android.content.Context;

import com.mivono.journal.data.local.JournalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideJournalDatabaseFactory implements Factory<JournalDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideJournalDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * No instance is cached here, so each call runs the module method again.
   */
  @Override
  public JournalDatabase get() {
    return provideJournalDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideJournalDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideJournalDatabaseFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, so a null database fails at
   * this point instead of later.
   */
  public static JournalDatabase provideJournalDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideJournalDatabase(context));
  }
}
