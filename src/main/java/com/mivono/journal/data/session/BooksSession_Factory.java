/*
 * Builds BooksSession objects for Dagger injection from three Providers, for the Android Context,
 * the owner repository and the database manager. It resolves them only inside get() and passes
 * them, in that order, to a new BooksSession each time. create() is the sole way to obtain the
 * factory, while newInstance() builds a BooksSession from values already in hand.
 */
package com.mivono.journal.data.session;

import android.content.Context;

import com.mivono.journal.data.local.DatabaseManager;
import com.mivono.journal.data.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BooksSession_Factory implements Factory<BooksSession> {
  private final Provider<Context> contextProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private BooksSession_Factory(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.contextProvider = contextProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public BooksSession get() {
    // The Context is resolved before the owner repository and the database manager; an exception
    // from any provider stops construction, and the later providers are not called.
    return newInstance(contextProvider.get(), ownerRepositoryProvider.get(), databaseManagerProvider.get());
  }

  public static BooksSession_Factory create(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new BooksSession_Factory(contextProvider, ownerRepositoryProvider, databaseManagerProvider);
  }

  public static BooksSession newInstance(Context context, OwnerRepository ownerRepository,
      DatabaseManager databaseManager) {
    return new BooksSession(context, ownerRepository, databaseManager);
  }
}
