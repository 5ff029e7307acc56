/*
 * Builds TemplateDetailViewModel instances for Dagger from four providers: a SavedStateHandle, the
 * template and reminder repositories, and a NotificationService. Each get() call draws one value
 * from every provider and passes them, in constructor order, to the static newInstance. The
 * constructor is private, so factories come only from create().
 */
package com.mivono.journal.ui.templates;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.journal.data.repository.ReminderRepository;
import com.mivono.journal.data.repository.TemplateRepository;
import com.mivono.journal.notification.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TemplateDetailViewModel_Factory implements Factory<TemplateDetailViewModel> {
  /**
   * Every provider field is final and set once in the constructor, so one factory always draws
   * from the same four providers.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TemplateRepository> templateRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private TemplateDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public TemplateDetailViewModel get() {
    // All four providers are queried again on every call. Whether two view models share a
    // repository or the notification service depends on those providers' scoping.
    return newInstance(savedStateHandleProvider.get(), templateRepositoryProvider.get(), reminderRepositoryProvider.get(), notificationServiceProvider.get());
  }

  public static TemplateDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new TemplateDetailViewModel_Factory(savedStateHandleProvider, templateRepositoryProvider, reminderRepositoryProvider, notificationServiceProvider);
  }

  /**
   * The argument order here must match the view model constructor's order. get() relies on this
   * method to map each provider to the right parameter.
   */
  public static TemplateDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      TemplateRepository templateRepository, ReminderRepository reminderRepository,
      NotificationService notificationService) {
    return new TemplateDetailViewModel(savedStateHandle, templateRepository, reminderRepository, notificationService);
  }
}
