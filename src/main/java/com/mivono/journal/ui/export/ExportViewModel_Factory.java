/*
 * Builds ExportViewModel objects from three providers, for a Context, an OwnerRepository and an
 * ExportService. create wraps the providers in a factory object, since the constructor is private.
 * Each get() then pulls a value from every provider and passes them to newInstance, which calls
 * the view model constructor. newInstance can also be called directly when the three dependencies
 * are already resolved.
 */
package com.mivono.journal.ui.export;

import android.content.Context;

import com.mivono.journal.data.repository.OwnerRepository;
import com.mivono.journal.data.service.ExportService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExportViewModel_Factory implements Factory<ExportViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OwnerRepository> ownerRepositoryProvider;

  private final Provider<ExportService> exportServiceProvider;

  private ExportViewModel_Factory(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<ExportService> exportServiceProvider) {
    this.contextProvider = contextProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.exportServiceProvider = exportServiceProvider;
  }

  @Override
  public ExportViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried as context, owner
    // repository, export service. Nothing is cached, so every call constructs a new
    // ExportViewModel.
    return newInstance(contextProvider.get(), ownerRepositoryProvider.get(), exportServiceProvider.get());
  }

  public static ExportViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OwnerRepository> ownerRepositoryProvider,
      Provider<ExportService> exportServiceProvider) {
    return new ExportViewModel_Factory(contextProvider, ownerRepositoryProvider, exportServiceProvider);
  }

  public static ExportViewModel newInstance(Context context, OwnerRepository ownerRepository,
      ExportService exportService) {
    return new ExportViewModel(context, ownerRepository, exportService);
  }
}
