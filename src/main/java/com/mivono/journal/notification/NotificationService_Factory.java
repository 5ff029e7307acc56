/*
 * Builds NotificationService instances from a Context, a ReminderRepository and a
 * TemplateRepository, each taken from its own provider. create() captures the three providers, and
 * get() resolves them in that order and hands the values to newInstance, which calls the
 * constructor. newInstance accepts values that are already resolved, so callers that hold the
 * dependencies can skip the providers.
 */
package com.mivono.journal.notification;

import android.content.Context;

import com.mivono.journal.data.repository.ReminderRepository;
import com.mivono.journal.data.repository.TemplateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationService_Factory implements Factory<NotificationService> {
  private final Provider<Context> contextProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<TemplateRepository> templateRepositoryProvider;

  private NotificationService_Factory(Provider<Context> contextProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
  }

  /**
   * This factory keeps no service of its own. Every call resolves all three providers and
   * constructs a separate NotificationService.
   */
  @Override
  public NotificationService get() {
    return newInstance(contextProvider.get(), reminderRepositoryProvider.get(), templateRepositoryProvider.get());
  }

  public static NotificationService_Factory create(Provider<Context> contextProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider) {
    return new NotificationService_Factory(contextProvider, reminderRepositoryProvider, templateRepositoryProvider);
  }

  /**
   * The parameter order matches the NotificationService constructor's order: context, then
   * reminders, then templates.
   */
  public static NotificationService newInstance(Context context,
      ReminderRepository reminderRepository, TemplateRepository templateRepository) {
    return new NotificationService(context, reminderRepository, templateRepository);
  }
}
