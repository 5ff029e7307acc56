/*
 * Sets JournalApp's notificationService field from a provider. create wraps the provider, and each
 * injectMembers call draws one NotificationService from it and hands it to the static
 * injectNotificationService, which assigns the field directly. That assignment only compiles while
 * the field is not private.
 */
package com.mivono.journal;

import com.mivono.journal.notification.NotificationService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class JournalApp_MembersInjector implements MembersInjector<JournalApp> {
  private final Provider<NotificationService> notificationServiceProvider;

  private JournalApp_MembersInjector(
      Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public void injectMembers(JournalApp instance) {
    // get runs on every call, so whether two injections share one instance depends on how
    // NotificationService is scoped in its binding.
    injectNotificationService(instance, notificationServiceProvider.get());
  }

  public static MembersInjector<JournalApp> create(
      Provider<NotificationService> notificationServiceProvider) {
    return new JournalApp_MembersInjector(notificationServiceProvider);
  }

  /**
   * Public and static so injection can set the field without a MembersInjector instance.
   */
  public static void injectNotificationService(JournalApp instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }
}
