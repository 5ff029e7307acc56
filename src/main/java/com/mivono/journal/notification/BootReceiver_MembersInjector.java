package com.mivono.journal.notification;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets BootReceiver.notificationService by direct assignment, so that field must stay non-private.
 */
public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<NotificationService> notificationServiceProvider;

  private BootReceiver_MembersInjector(
      Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // The provider is queried again on every injectMembers call.
    injectNotificationService(instance, notificationServiceProvider.get());
  }

  public static MembersInjector<BootReceiver> create(
      Provider<NotificationService> notificationServiceProvider) {
    return new BootReceiver_MembersInjector(notificationServiceProvider);
  }

  public static void injectNotificationService(BootReceiver instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }
}
