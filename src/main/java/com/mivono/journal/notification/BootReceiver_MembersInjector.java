/*
 * Fills a BootReceiver's notificationService and booksSession fields from two providers. create()
 * captures the providers, and injectMembers calls get() on each one and assigns the results
 * through the static inject methods. Those methods can also be called directly with instances that
 * already exist.
 */
package com.mivono.journal.notification;

import com.mivono.journal.data.session.BooksSession;
import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<BooksSession> booksSessionProvider;

  private BootReceiver_MembersInjector(
      Provider<NotificationService> notificationServiceProvider,
      Provider<BooksSession> booksSessionProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.booksSessionProvider = booksSessionProvider;
  }

  /**
   * The notification service is fetched and assigned before the books session. Each call asks both
   * providers again.
   */
  @Override
  public void injectMembers(BootReceiver instance) {
    injectNotificationService(instance, notificationServiceProvider.get());
    injectBooksSession(instance, booksSessionProvider.get());
  }

  public static MembersInjector<BootReceiver> create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<BooksSession> booksSessionProvider) {
    return new BootReceiver_MembersInjector(notificationServiceProvider, booksSessionProvider);
  }

  /**
   * These setters write the fields directly, so BootReceiver must keep both fields visible within
   * this package.
   */
  public static void injectNotificationService(BootReceiver instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectBooksSession(BootReceiver instance, BooksSession booksSession) {
    instance.booksSession = booksSession;
  }
}
