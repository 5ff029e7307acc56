/*
 * Builds TemplateListViewModel instances for Dagger from a single TemplateRepository provider.
 * get() passes one drawn repository to the static newInstance, and the private constructor leaves
 * create() as the only way to obtain a factory.
 */
package com.mivono.journal.ui.templates;

import com.mivono.journal.data.repository.TemplateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TemplateListViewModel_Factory implements Factory<TemplateListViewModel> {
  private final Provider<TemplateRepository> templateRepositoryProvider;

  private TemplateListViewModel_Factory(
      Provider<TemplateRepository> templateRepositoryProvider) {
    this.templateRepositoryProvider = templateRepositoryProvider;
  }

  @Override
  public TemplateListViewModel get() {
    // The provider is queried on each call, so repository sharing depends on how that provider is
    // scoped.
    return newInstance(templateRepositoryProvider.get());
  }

  public static TemplateListViewModel_Factory create(
      Provider<TemplateRepository> templateRepositoryProvider) {
    return new TemplateListViewModel_Factory(templateRepositoryProvider);
  }

  public static TemplateListViewModel newInstance(TemplateRepository templateRepository) {
    return new TemplateListViewModel(templateRepository);
  }
}
