/*
 * Builds ImportViewModel objects from a Context provider and an ImportService provider. create
 * stores both providers. Each get() resolves them again and passes the values to newInstance,
 * which runs the constructor.
 */
package com.mivono.journal.ui.import_;

import android.content.Context;

import com.mivono.journal.data.service.ImportService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportViewModel_Factory implements Factory<ImportViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ImportService> importServiceProvider;

  private ImportViewModel_Factory(Provider<Context> contextProvider,
      Provider<ImportService> importServiceProvider) {
    this.contextProvider = contextProvider;
    this.importServiceProvider = importServiceProvider;
  }

  @Override
  public ImportViewModel get() {
    // Context is resolved before ImportService, and nothing is cached. Two get() calls therefore
    // mean four provider lookups and two separate view models.
    return newInstance(contextProvider.get(), importServiceProvider.get());
  }

  public static ImportViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ImportService> importServiceProvider) {
    return new ImportViewModel_Factory(contextProvider, importServiceProvider);
  }

  public static ImportViewModel newInstance(Context context, ImportService importService) {
    return new ImportViewModel(context, importService);
  }
}
