/*
 * Builds BooksViewModel instances for Dagger. create stores a BooksSession provider, and each get
 * call asks that provider for a session and passes it to newInstance, which calls the constructor.
 */
package com.mivono.journal.ui.navigation;

import com.mivono.journal.data.session.BooksSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BooksViewModel_Factory implements Factory<BooksViewModel> {
  private final Provider<BooksSession> sessionProvider;

  private BooksViewModel_Factory(Provider<BooksSession> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BooksViewModel get() {
    // Every call builds a new view model.
    return newInstance(sessionProvider.get());
  }

  public static BooksViewModel_Factory create(Provider<BooksSession> sessionProvider) {
    return new BooksViewModel_Factory(sessionProvider);
  }

  public static BooksViewModel newInstance(BooksSession session) {
    return new BooksViewModel(session);
  }
}
