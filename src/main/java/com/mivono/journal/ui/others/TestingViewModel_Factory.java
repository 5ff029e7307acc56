/*
 * Builds TestingViewModel instances for Dagger from a SampleBooks provider and a BooksSession
 * provider, both fixed by create. Each get call pulls one value from each provider, sample books
 * first, and passes them to newInstance, which calls the constructor.
 */
package com.mivono.journal.ui.others;

import com.mivono.journal.data.sample.SampleBooks;
import com.mivono.journal.data.session.BooksSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TestingViewModel_Factory implements Factory<TestingViewModel> {
  private final Provider<SampleBooks> sampleBooksProvider;

  private final Provider<BooksSession> booksSessionProvider;

  /**
   * Private, so instances come only from create.
   */
  private TestingViewModel_Factory(Provider<SampleBooks> sampleBooksProvider,
      Provider<BooksSession> booksSessionProvider) {
    this.sampleBooksProvider = sampleBooksProvider;
    this.booksSessionProvider = booksSessionProvider;
  }

  @Override
  public TestingViewModel get() {
    return newInstance(sampleBooksProvider.get(), booksSessionProvider.get());
  }

  public static TestingViewModel_Factory create(Provider<SampleBooks> sampleBooksProvider,
      Provider<BooksSession> booksSessionProvider) {
    return new TestingViewModel_Factory(sampleBooksProvider, booksSessionProvider);
  }

  /**
   * Takes dependencies that are already resolved, so the providers are not used.
   */
  public static TestingViewModel newInstance(SampleBooks sampleBooks,
      BooksSession booksSession) {
    return new TestingViewModel(sampleBooks, booksSession);
  }
}
